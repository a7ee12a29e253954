/*
 * Draws a round seat widget that shows a user's avatar, a mic-state icon and a ring that lights up
 * while the user speaks. init must run first: it inflates mView, loads the avatar and attaches the
 * click handler. The avatar comes from the cached profile when its ver is above zero, otherwise
 * from a server request. updateMicStatus records closeMic, which updateSpeaking then reads. So a
 * speaking ring never shows over a muted or closed mic.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

import android.content.Context
import android.view.View
import com.yy.appbase.extensions.isRecycled
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnKSProfileListCallback
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.YYImageUtils
import com.yy.hiyo.channel.base.SeatStatusUtils
import com.yy.voice.R

class RoundMicView : AbsMicView() {

    companion object {
        const val TAG = "RoundMicView"
    }

    /**
     * Written by updateMicStatus and read by updateSpeaking, so the ring reflects the last status
     * update.
     */
    var closeMic: Boolean = false
    /**
     * Set only in init. Calling getView or any update before init throws because the property is
     * lateinit.
     */
    lateinit var mView: View

    /**
     * Left empty, so the background is never toggled for this view.
     */
    override fun showBg(showBg: Boolean) {
    }

    override fun getView(): View {
        return mView
    }

    override fun updateMicStatus(status: Int) {
        if (isRecycled()) {
            return
        }
        // Checked before the closed state and returns early, so a status that is both forbidden
        // and closed shows the mute icon.
        if (SeatStatusUtils.isMicForbidden(status)) {
            closeMic = true
            (mView.findViewById(R.id.ivMic) as YYImageView).visibility = View.VISIBLE
            ImageLoader.loadImage(mView.findViewById(R.id.ivMic), R.drawable.icon_seat_mute_mic)
            (mView.findViewById(R.id.ivRingBg) as RecycleImageView).background = ResourceUtils.getDrawable(R.drawable.bg_round_mic)
            return
        }

        if (SeatStatusUtils.isMicClose(status)) {
            closeMic = true
            (mView.findViewById(R.id.ivMic) as YYImageView).visibility = View.VISIBLE
            ImageLoader.loadImage(mView.findViewById(R.id.ivMic), R.drawable.icon_seat_close_mic)
            (mView.findViewById(R.id.ivRingBg) as RecycleImageView).background = ResourceUtils.getDrawable(R.drawable.bg_round_mic)
        } else {
            // Hides the icon but leaves the ring as it is. The next updateSpeaking call redraws
            // it.
            closeMic = false
            (mView.findViewById(R.id.ivMic) as RecycleImageView).visibility = View.GONE
        }
    }

    override fun updateSpeaking(speak: Boolean) {
        if (isRecycled()) {
            return
        }
        (mView.findViewById(R.id.ivRingBg) as RecycleImageView).apply {
            // For example, speak true with closeMic true falls to the else branch and gives the
            // idle ring.
            background = when {
                speak && !closeMic -> {
                    ResourceUtils.getDrawable(R.drawable.bg_round_mic_specking)
                }
                else -> {
                    ResourceUtils.getDrawable(R.drawable.bg_round_mic)
                }
            }
        }
    }

    override fun init(uid: Long, ctx: Context, handler: IMicViewEventHandler?) {
        super.init(uid, ctx, handler)
        mView = View.inflate(context, R.layout.layout_round_mic_view, null)
        // The !! throws if the user-info service is not registered.
        val userInfoKS = ServiceManagerProxy.getService(IUserInfoService::class.java)!!.getUserInfo(uid)
        // Use the cached profile when it is valid, otherwise fetch it from the server
        if (userInfoKS != null && userInfoKS.ver > 0) {
            // Posting moves the image load onto the main thread, whichever thread init was called
            // from.
            YYTaskExecutor.postToMainThread(object : Runnable {
                override fun run() {
                    MLog.info(TAG, "onUISuccess")
                    userInfoKS.let { userInfo ->
                        MLog.info(TAG, "userInfo ${userInfo.avatar}")
                        // Adds a 75-size thumbnail postfix to the avatar URL.
                        ImageLoader.loadImage(mView.findViewById(R.id.iv_avatar), userInfo.avatar + YYImageUtils.getThumbnailPostfix(75))
                    }
                }
            })
        } else {
            ServiceManagerProxy.getService(IUserInfoService::class.java)!!.requestUserInfoFromServer(uid, object : OnKSProfileListCallback() {
                // Errors are ignored, so the avatar keeps whatever the layout shows by default.
                override fun onError(reason: String?, code: Long) {}
                override fun onUISuccess(userInfo: List<UserInfoKS>) {
                    MLog.info(TAG, "onUISuccess")
                    userInfo.let {
                        MLog.info(TAG, "userInfo ${it[0].avatar}")
                        // Uses only the first profile. An empty list would throw here.
                        ImageLoader.loadImage(mView.findViewById(R.id.iv_avatar), it[0].avatar + YYImageUtils.getThumbnailPostfix(75))
                    }
                }
            })
        }
        // Attached right away, without waiting for the avatar to load.
        mView.setOnClickListener(RoundMicClickListener(handler, uid))
    }

    private fun isRecycled(): Boolean {
        return mView.isRecycled()
    }

}
