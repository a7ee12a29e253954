package com.yy.appbase.service

import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.service.callback.OnKSProfileListCallback

/**
 * Hosts look this up through ServiceManagerProxy. The example registers an in-memory one.
 */
interface IUserInfoService {
    /** The cached profile of [uid], or null when none has been fetched. */
    fun getUserInfo(uid: Long): UserInfoKS?

    /** Fetches the profile of [uid]; [callback] answers on the main thread. */
    fun requestUserInfoFromServer(uid: Long, callback: OnKSProfileListCallback)
}
