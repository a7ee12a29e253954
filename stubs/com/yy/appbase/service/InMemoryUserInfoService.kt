// Stand-in for the user-info server behind IUserInfoService (not rebuilt): its profiles are kept in
// memory; a fetch answers on the main thread and fills the cache that getUserInfo reads.
package com.yy.appbase.service

import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.service.callback.OnKSProfileListCallback
import com.yy.base.taskexecutor.YYTaskExecutor

class InMemoryUserInfoService(vararg profiles: UserInfoKS) : IUserInfoService {
    val serverProfiles = profiles.associateBy { it.uid }.toMutableMap()

    private val cache = HashMap<Long, UserInfoKS>()

    override fun getUserInfo(uid: Long): UserInfoKS? = cache[uid]

    override fun requestUserInfoFromServer(uid: Long, callback: OnKSProfileListCallback) {
        val profile = serverProfiles[uid]
        YYTaskExecutor.postToMainThread {
            if (profile == null) {
                callback.onError("no user $uid", 404)
            } else {
                cache[uid] = profile
                callback.onUISuccess(listOf(profile))
            }
        }
    }
}
