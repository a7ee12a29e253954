/*
 * Implements ILiveService on top of a LiveRoomComponentManager. Joining and leaving rooms go
 * straight to the manager, while media calls fetch IBroadcastComponentApi from it on each call and
 * forward to it. The audio and video sub-services are created on first use. The video one is
 * chosen once, under LOCK, between YYFakeVideoLiveService and YYVideoLiveService, depending on the
 * party SDK check and the RadioAAB state, and replaceService can later upgrade the first to the
 * second. A null manager turns every forwarding call into a no-op or a null result.
 */
package com.yy.voice.liveroom.yyliveroom

import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.yy.appbase.radioaab.IRadioAABService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.voice.base.mediav1.service.IAudioLiveService
import com.yy.hiyo.voice.base.mediav1.service.ILiveService
import com.yy.hiyo.voice.base.mediav1.service.IVideoLiveService
import java.nio.ByteBuffer
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.channel.IChannelService.EnterChannelResult
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

/**
 * @see ILiveService
 */
class YYLiveService(private val mLiveRoomComponentManager: LiveRoomComponentManager?) : ILiveService {
    /**
     * Kotlin's default lazy is synchronized, so the audio service is built once, on the first
     * getAudioLiveService call, even when several threads call it at once.
     */
    private val mAudioLiveService: YYAudioLiveService by lazy {
        YYAudioLiveService(mLiveRoomComponentManager)
    }

    /**
     * Volatile so the unlocked read in innerGetIVideoLiveService sees an instance fully assigned
     * by another thread, including the swap made by replaceService.
     */
    @Volatile
    private var mVideoLiveService: IVideoLiveService? = null

    /**
     * Guards both creation and replacement of mVideoLiveService, so the two can never interleave.
     */
    private val LOCK = Any()

    /**
     * Double-checked creation: the fast path returns an existing instance without locking, and
     * otherwise the null check is repeated inside LOCK so that concurrent first callers build only
     * one instance. The choice is made once, and a later change in the RadioAAB state has no
     * effect until replaceService is called.
     */
    private fun innerGetIVideoLiveService(): IVideoLiveService {
        mVideoLiveService?.let { return it }
        synchronized(LOCK) {
            if (mVideoLiveService == null) {
                mVideoLiveService = when {
                    // Party SDK 且 RadioAAB 尚未完成时使用空实现
                    RuntimeContext.isHagoPartySdk()
                        && !ServiceManagerProxy.getService(IRadioAABService::class.java)!!
                        .isRadioAABComplete() -> {
                        YYFakeVideoLiveService(mLiveRoomComponentManager)
                    }
                    else -> {
                        YYVideoLiveService(mLiveRoomComponentManager)
                    }
                }
            }
            // Non-null here because the branch above assigned the field if it was still null; the
            // value is read while still holding the lock.
            return mVideoLiveService!!
        }
    }

    override fun getAudioLiveService(): IAudioLiveService {
        return mAudioLiveService
    }

    /**
     * A caller that keeps the returned object keeps whichever instance was current at the time; a
     * later replaceService does not update references that were already handed out.
     */
    override fun getVideoLiveService(): IVideoLiveService {
        return innerGetIVideoLiveService()
    }

    /**
     * Forwards all arguments unchanged; with a null manager nothing happens and the callback is
     * never invoked.
     */
    override fun joinRoom(
        uid: Long, userName: String?, sid: String, password: String?, token: String?,
        positionToken: String?, extend: String?, callback: IDataCallback<EnterChannelResult>?
    ) {
        mLiveRoomComponentManager?.joinRoom(
            uid,
            userName,
            sid,
            password,
            token,
            positionToken,
            extend,
            callback
        )
    }

    override fun leaveRoom(uid: Long, sid: String) {
        mLiveRoomComponentManager?.leaveRoom(uid, sid)
    }

    override fun leave(isPreLoad: Boolean) {
        mLiveRoomComponentManager?.leave(isPreLoad)
    }

    /**
     * The broadcast component is looked up again on every call rather than cached, so one that
     * becomes available later is used. If it is absent, the listener is silently not registered.
     */
    override fun registerAbsThunderEventListener(listener: AbscThunderEventListener) {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        iBroadcastComponentApi?.registerAbsThunderEventListener(listener)
    }

    /**
     * Uses the same lookup as registration; nothing happens when the manager or the component is
     * missing.
     */
    override fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener) {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        iBroadcastComponentApi?.unRegisterAbsThunderEventListener(listener)
    }

    override fun setSceneId(sceneId: Long) {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        iBroadcastComponentApi?.setSceneId(sceneId)
    }

    /**
     * Returns the component's own result when the component is found, otherwise null.
     * setParameters, sendMediaExtraInfo, sendUserAppMsgData, setMediaMode and updateToken follow
     * the same pattern.
     */
    override fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.setMediaExtraInfoCallback(callback)
        }
        return null
    }

    override fun setParameters(options: String): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.setParameters(options)
        }
        return null
    }

    /**
     * The buffer and dataLen are passed through as given, without any checks here.
     */
    override fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.sendMediaExtraInfo(data, dataLen)
        }
        return null
    }

    override fun sendUserAppMsgData(msgData: ByteArray): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.sendUserAppMsgData(msgData)
        }
        return null
    }

    override fun setMediaMode(mode: Int): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.setMediaMode(mode)
        }
        return null
    }

    override fun updateToken(token: ByteArray): Int? {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        if (iBroadcastComponentApi != null) {
            return iBroadcastComponentApi.updateToken(token)
        }
        return null
    }

    /**
     * Returns nothing, so a caller cannot tell whether the mode reached the component.
     */
    override fun setRoomMode(mode: Int) {
        val iBroadcastComponentApi: IBroadcastComponentApi? =
            mLiveRoomComponentManager?.getOtherComponentApi(
                IBroadcastComponentApi::class.java
            )
        iBroadcastComponentApi?.setRoomMode(mode)
    }

    /**
     * Only upgrades: if the current instance is a YYFakeVideoLiveService, it is replaced under
     * LOCK by a new YYVideoLiveService. Before any getVideoLiveService call the field is null, so
     * nothing happens and the next get makes its own choice. Once a YYVideoLiveService is in
     * place, calling this again changes nothing.
     */
    override fun replaceService() {
        synchronized(LOCK) {
            if (mVideoLiveService is YYFakeVideoLiveService) {
                mVideoLiveService = YYVideoLiveService(mLiveRoomComponentManager)
            }
        }
    }
}
