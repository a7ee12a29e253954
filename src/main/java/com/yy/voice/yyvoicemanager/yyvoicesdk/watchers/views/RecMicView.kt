/*
 * Builds the seat view for one user in a multi-user voice or video room: it inflates a layout,
 * fetches that user's nickname and avatar from the server, and swaps the mic icon to match the
 * seat's mic state and speaking state. `init` must run first, because it assigns the `lateinit`
 * `mView` that every other method reads. Each UI method returns early once the view reports it is
 * recycled. `updateMicStatus` records the status in `micStatus` and derives `closeMic`;
 * `updateSpeaking` reads that flag, and `showUserInfo` replays the stored status.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.yy.appbase.extensions.isRecycled
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnKSProfileListCallback
import com.yy.appbase.util.ZodiacUtils
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.DateUtils
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.channel.base.SeatStatusUtils
import com.yy.voice.R
import com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.utils.MultiVideoEventReport

class RecMicView : AbsMicView() {

    companion object {

        const val TAG = "RecMicView"
    }

    /**
     * Assigned only in `init`, so touching it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mView: View

    /**
     * True while the seat mic is forbidden or closed, which stops `updateSpeaking` from replacing
     * the muted icon.
     */
    var closeMic = false

    /**
     * Last seat status passed in; -1 means no status has arrived yet.
     */
    var micStatus = -1

    override fun showUserInfo() {
        if (isRecycled()) return
        mView.findViewById<YYTextView>(R.id.tv_name).visibility = View.VISIBLE
        mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.VISIBLE
        // Replays the stored status so the mic icon matches the seat again once the name and icon
        // views are visible.
        updateMicStatus(micStatus)
    }

    override fun hideUserInfo() {
    }

    override fun updateMicStatus(status: Int) {
        if (isRecycled()) return
        // A -1 status is ignored and leaves both `micStatus` and `closeMic` unchanged. So while
        // nothing has been stored, the call from `showUserInfo` changes nothing.
        if (status == -1) return
        micStatus = status
        // Forbidden is checked before closed, so a status that matches both shows the mute icon.
        if (SeatStatusUtils.isMicForbidden(status)) {
            closeMic = true
            mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.VISIBLE
            ImageLoader.loadImage(mView.findViewById(R.id.iv_mic), R.drawable.icon_mute_mic)
        } else if (SeatStatusUtils.isMicClose(status)) {
            closeMic = true
            mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.VISIBLE
            ImageLoader.loadImage(mView.findViewById(R.id.iv_mic), R.drawable.icon_close_mic)
        } else {
            closeMic = false
            mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.INVISIBLE
        }
    }

    override fun updateSpeaking(speak: Boolean) {
        if (isRecycled()) return
        // While the mic is muted or closed, speaking events leave the icon as `updateMicStatus`
        // set it.
        if (closeMic) {
            return
        }
        if (speak) {
            mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.VISIBLE
            ImageLoader.loadImage(mView.findViewById(R.id.iv_mic), R.drawable.icon_speak_mic)
        } else {
            mView.findViewById<RecycleImageView>(R.id.iv_mic).visibility = View.INVISIBLE
        }
    }

    override fun showBg(showBg: Boolean) {
        if (isRecycled()) return
        if (showBg) {
            mView.findViewById<RecycleImageView>(R.id.ivAvatar).visibility = View.VISIBLE
        } else {
            // `GONE` removes the avatar from layout, unlike the `INVISIBLE` used for the mic icon,
            // which keeps its space.
            mView.findViewById<RecycleImageView>(R.id.ivAvatar).visibility = View.GONE
        }
    }

    override fun getView(): View {
        return mView
    }

    override fun init(uid: Long, ctx: Context, handler: IMicViewEventHandler?) {
        super.init(uid, ctx, handler)
        mView = View.inflate(context, R.layout.layout_rec_mic_view, null)

        // The nickname and avatar arrive asynchronously, so the callback checks recycling again
        // before writing to the view.
        ServiceManagerProxy.getService(IUserInfoService::class.java)!!
                .requestUserInfoFromServer(
                        uid,
                        object : OnKSProfileListCallback() {
                            override fun onUISuccess(userInfo: MutableList<out UserInfoKS>) {
                                MLog.info(TAG, "onUISuccess")
                                if (isRecycled()) return
                                // Only the first returned profile is used.
                                userInfo.let {
                                    MLog.info(TAG, "userInfo nick " + it[0].nick)
                                    mView.findViewById<YYTextView>(R.id.tv_name).text = it[0].nick
                                    ImageLoader.loadImage(mView.findViewById<ImageView>(R.id.ivAvatar), it[0].avatar)
                                }
                            }

                            override fun onError(reason: String?, code: Long) {
                                MLog.error(TAG, "onError $reason, $code")
                            }

                        },
                )
        // Clicks report this seat's uid to the handler and do nothing when no handler was given.
        mView.setOnClickListener { handler?.onMicClick(uid) }
    }

    /**
     * Fills the detailed profile fields: name, age, zodiac and city.
     */
    private fun setUserInfo() {
        ServiceManagerProxy.getService(IUserInfoService::class.java)!!
                .requestUserInfoFromServer(uid, object : OnKSProfileListCallback() {
                    override fun onUISuccess(userInfo: MutableList<out UserInfoKS>) {
                        MLog.info(TAG,"onUISuccess")
                        if (isRecycled()) return
                        userInfo.let {
                            MLog.info(TAG, "onUISuccess zodiac:" +
                                    ZodiacUtils.getZodiac(it[0].birthday) + " city:" + it[0].lastLoginLocation)
                            mView.findViewById<YYTextView>(R.id.tv_user_name).text = it[0].nick
                            val years = String.format(ResourceUtils.getString(R.string.channel_multivideo_userinfo_year),
                                    DateUtils.getAge(it[0].birthday))
                            mView.findViewById<YYTextView>(R.id.tv_years).text = years
                            val zodiac = String.format("/ %s", ZodiacUtils.getZodiac(it[0].birthday))
                            // The zodiac text gets a trailing slash only when a city follows. For
                            // zodiac "Leo" with a city it reads "/ Leo/", and without a city "/
                            // Leo".
                            mView.findViewById<YYTextView>(R.id.tv_zodiac).text = zodiac + (if (TextUtils.isEmpty(it[0].lastLoginLocation)) "" else "/")
                            // An empty location hides the city view entirely instead of showing
                            // blank text.
                            if (TextUtils.isEmpty(it[0].lastLoginLocation)) {
                                mView.findViewById<YYTextView>(R.id.tv_city).visibility = View.GONE
                            } else {
                                mView.findViewById<YYTextView>(R.id.tv_city).visibility = View.VISIBLE
                                mView.findViewById<YYTextView>(R.id.tv_city).text = it[0].lastLoginLocation
                            }
                            socialElementsShowReport()
                        }
                    }

                    override fun onError(reason: String?, code: Long) {

                    }
                })
    }

    private fun socialElementsShowReport() {
        // Each report receives an empty channel id when the handler or its `channelId` is null.
        MultiVideoEventReport.socialElementsAgeShowReport(handler?.channelId ?: "", uid)
        MultiVideoEventReport.socialElementsConstellationShowReport(handler?.channelId ?: "", uid)
        MultiVideoEventReport.socialElementsCoordShowReport(handler?.channelId ?: "", uid)
    }

    private fun isRecycled(): Boolean {
        return mView.isRecycled()
    }
}
