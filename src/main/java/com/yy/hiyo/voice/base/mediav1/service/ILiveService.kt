/*
 * Declares a live room as the host sees it: joining and leaving, calls passed to the broadcast
 * component, and access to the audio and video services. The tests expect ten of its methods to
 * share a name with IBroadcastComponentApi and to return that component's result.
 */
package com.yy.hiyo.voice.base.mediav1.service

import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import java.nio.ByteBuffer
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.IChannelService.EnterChannelResult
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

/** A live room: entry and exit, the broadcast-backed calls, and the audio and video services. */
interface ILiveService {
    fun getAudioLiveService(): IAudioLiveService

    /**
     * YYLiveService may return YYFakeVideoLiveService here until replaceService swaps in the real
     * service.
     */
    fun getVideoLiveService(): IVideoLiveService

    /**
     * callback may be null; the tests expect it to be called only when a manager is present.
     */
    fun joinRoom(
        uid: Long, userName: String?, sid: String, password: String?, token: String?,
        positionToken: String?, extend: String?, callback: IDataCallback<EnterChannelResult>?
    )

    /**
     * The tests expect the manager's joined room to be null after this.
     */
    fun leaveRoom(uid: Long, sid: String)

    /**
     * The tests expect this to clear the joined room as well, with false as the argument.
     */
    fun leave(isPreLoad: Boolean)

    fun registerAbsThunderEventListener(listener: AbscThunderEventListener)

    fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener)

    fun setSceneId(sceneId: Long)

    /**
     * Int? members return null when there is no manager or no broadcast component, as the tests
     * check for setParameters.
     */
    fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback): Int?

    fun setParameters(options: String): Int?

    fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int?

    fun sendUserAppMsgData(msgData: ByteArray): Int?

    fun setMediaMode(mode: Int): Int?

    fun updateToken(token: ByteArray): Int?

    fun setRoomMode(mode: Int)

    /**
     * The tests expect this to swap only from YYFakeVideoLiveService to the real service, and to
     * keep an already real one.
     */
    fun replaceService()
}
