/*
 * Declares the video calls of a live room. In YYVideoLiveService each member goes to either the
 * broadcast or the watch component, and an Int? result is that component's answer, or null when it
 * can't be reached. The tests expect YYFakeVideoLiveService to return null from every member
 * except three, which answer 0, and to reach the SDK only from stopAllRemoteVideoStreams with
 * true.
 */
package com.yy.hiyo.voice.base.mediav1.service

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi.SnapshotListener
import tv.athena.live.api.broadcast.ILivePublishQualityListener
import tv.athena.live.api.broadcast.bean.AthCatonPromptInfo
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.AudienceCDNStatus
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.MediaType
import tv.athena.live.api.wath.WatchComponentApi.ATHCdnPlayerConfig
import tv.athena.live.api.wath.WatchComponentApi.CdnStopType
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * The video side of a live room: local publishing and preview, remote streams, and the CDN player.
 */
interface IVideoLiveService {
    /**
     * uid is a string here, as in the other per-user calls below.
     */
    fun stopRemoteVideoStream(uid: String, stop: Boolean): Int?
    fun stopLocalVideoStream(stop: Boolean): Int?
    fun setLocalVideoMirrorMode(mode: Int): Int?
    fun switchFrontCamera(bFront: Boolean): Int?
    fun setCustomVideoCamera(activity: Activity?)
    /**
     * viewGroup may be null; it is passed on as is.
     */
    fun startPreview(viewGroup: ViewGroup?, mode: Int, info: AthCatonPromptInfo)
    /**
     * Preloading belongs to the watch component; stopPreload ends it.
     */
    fun startPreload(lineStreamInfo: LineStreamInfo)
    /**
     * Goes to the watch component, unlike the remote canvas calls, which go to broadcast.
     */
    fun startMultiRemotePreview(sid: String, remoteUid: String, renderMode: Int)
    fun stopMultiRemotePreview(sid: String, remoteUid: String)
    /**
     * A publishing call, so it goes to the broadcast component, while getAudienceCDNStatus comes
     * from watch.
     */
    fun isPushToCDN(mediaType: MediaType?, push: Boolean)
    /**
     * Null when the watch component is absent, as the tests check.
     */
    fun getAudienceCDNStatus(): AudienceCDNStatus?
    fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener) -> Unit)
    fun stopPreload()
    fun setBlitzSceneId(sceneId: Long)
    /**
     * Int? like the other broadcast setters: null when the component can't be reached.
     */
    fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int?
    fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int?
    fun setLocalCanvasScaleMode(mode: Int): Int?
    fun setBlitzMediaPlayer(
        viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo,
        playerStatisticsInfo: PlayerStatisticsInfo, enableMediaExtraInfoCallBack: Boolean,
        athMediaPlayerEventHandler: AbsMediaPlayerEventHandler?, useTextureView: Boolean
    )
    /**
     * Watch component; the pair to setBlitzMediaPlayer.
     */
    fun stopBlitzMediaPlayer(viewGroup: ViewGroup, type: CdnStopType)
    /**
     * YYFakeVideoLiveService returns null here without a call; of the remote stream calls only
     * stopAllRemoteVideoStreams with true reaches the SDK from it.
     */
    fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int?
    fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int?
    fun stopAllRemoteVideoStreams(stop: Boolean): Int?
    fun startVideoPreview(): Int?
    fun stopVideoPreview(): Int?
    fun startVideoPreview(cid: String, previewView: View)
    /**
     * Watch component, with the other multi-video layout calls.
     */
    fun updateMultiVideoViewLayoutParam(
        videoPositionWrappers: ArrayList<VideoPositionWrapper>,
        bgPositionWrapper: VideoPositionWrapper?, bgBitmap: Bitmap?,
        viewContainer: ViewGroup?
    )
    /**
     * The example calls this with 4.
     */
    fun setMultiVideoViewAmount(amount: Int)
    /**
     * Watch component.
     */
    fun updateATHCdnPlayerConfig(config: ATHCdnPlayerConfig)
    /**
     * Broadcast component.
     */
    fun setRecordModePicture(mode: Boolean)
    /**
     * YYFakeVideoLiveService answers 0 here, as it does for setSubscribeVideoTransId.
     */
    fun setRtcDefaultTransIdInAuto(defaultTransIdInAuto: Int): Int?
    fun setSubscribeVideoTransId(uid: String, subTransId: Int): Int?
    fun registerBroadcastByStreamRoomId(streamRoomId: String, roomInfV2Msg: String?, callback: IDataCallback<Int>?)
    /**
     * callback may be null.
     */
    fun unRegisterBroadcastByStreamRoomId(streamRoomId: String, callback: IDataCallback<Int>?)
    /**
     * Watch component.
     */
    fun setDashLiveMode(dashLiveMode: Int)
    /**
     * Broadcast component; the listener may be null.
     */
    fun observeLivePublishQuality(startReport: Boolean, iLivePublishQualityListener: ILivePublishQualityListener?)
    /**
     * Broadcast component; listener is never called when that component is absent.
     */
    fun captureLocalScreenShot(path: String, width: Int, height: Int, quality: Int, listener: SnapshotListener)
}
