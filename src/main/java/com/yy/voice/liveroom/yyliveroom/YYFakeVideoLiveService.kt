/*
 * Implements IVideoLiveService with methods that do nothing: most Int? methods return null, the
 * three transport-id setters return 0, and the Unit methods have empty bodies. The only method
 * that reaches the live room is stopAllRemoteVideoStreams, which looks up IBroadcastComponentApi
 * through the given LiveRoomComponentManager and forwards the call when asked to stop. No other
 * state is kept besides that manager reference, so the methods can be called in any order and any
 * number of times. YYLiveService hands out an instance of this class under a runtime condition and
 * can later swap it for a YYVideoLiveService.
 */
package com.yy.voice.liveroom.yyliveroom

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.yy.hiyo.voice.base.mediav1.service.IVideoLiveService
import java.util.ArrayList
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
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
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.basesdk.config.ATHRtcVideoTransConfig
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * The manager is held only so stopAllRemoteVideoStreams can reach the broadcast component; a null
 * manager makes that method return null as well.
 */
class YYFakeVideoLiveService(private val mLiveRoomComponentManager: LiveRoomComponentManager?) :
    IVideoLiveService {
    /**
     * Returns null rather than a status code, so callers must treat null as "no result" for this
     * and the other Int? methods here.
     */
    override fun stopRemoteVideoStream(uid: String, stop: Boolean): Int? {
        return null
    }

    override fun stopLocalVideoStream(stop: Boolean): Int? {
        return null
    }

    /**
     * Not an override, so this is reachable only through the concrete type; the same holds for
     * stopPreview, switchDefinition and setATHRtcVideoTransConfig.
     */
    fun enableVideoEngine(): Int? {
        return null
    }

    override fun setLocalVideoMirrorMode(mode: Int): Int? {
        return null
    }

    override fun switchFrontCamera(bFront: Boolean): Int? {
        return null
    }

    override fun setCustomVideoCamera(activity: Activity?) {}

    override fun startPreview(
        viewGroup: ViewGroup?,
        mode: Int,
        info: AthCatonPromptInfo
    ) {
    }

    fun stopPreview() {}

    override fun startPreload(lineStreamInfo: LineStreamInfo) {}

    override fun startMultiRemotePreview(sid: String, remoteUid: String, renderMode: Int) {
    }

    override fun stopMultiRemotePreview(sid: String, remoteUid: String) {}

    fun switchDefinition(definition: Int) {}

    override fun isPushToCDN(mediaType: MediaType?, push: Boolean) {}

    /**
     * Null here means no CDN status is available to the caller.
     */
    override fun getAudienceCDNStatus(): AudienceCDNStatus? {
        return null
    }

    override fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener) -> Unit) {}
    override fun stopPreload() {}
    override fun setBlitzSceneId(sceneId: Long) {}
    override fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int? {
        return null
    }

    override fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int? {
        return null
    }

    override fun setLocalCanvasScaleMode(mode: Int): Int? {
        return null
    }

    /**
     * The event handler passed in is never called, so no player events reach it.
     */
    override fun setBlitzMediaPlayer(
        viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo,
        playerStatisticsInfo: PlayerStatisticsInfo, enableMediaExtraInfoCallBack: Boolean,
        athMediaPlayerEventHandler: AbsMediaPlayerEventHandler?, useTextureView: Boolean
    ) {
    }

    override fun stopBlitzMediaPlayer(viewGroup: ViewGroup, type: CdnStopType) {}
    override fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int? {
        return null
    }

    override fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int? {
        return null
    }

    /**
     * Forwards only when stop is true and the manager yields an IBroadcastComponentApi. With stop
     * = false, a null manager or a missing component, the result is null, so resuming remote
     * streams is never forwarded from here.
     */
    override fun stopAllRemoteVideoStreams(stop: Boolean): Int? {
        if (stop) {
            val iBroadcastComponentApi = mLiveRoomComponentManager
                ?.getOtherComponentApi(
                    IBroadcastComponentApi::class.java
                )
            if (iBroadcastComponentApi != null) {
                return iBroadcastComponentApi.stopAllRemoteVideoStreams(stop)
            }
        }
        return null
    }

    override fun startVideoPreview(): Int? {
        return null
    }

    override fun stopVideoPreview(): Int? {
        return null
    }

    override fun startVideoPreview(cid: String, previewView: View) {}

    override fun updateMultiVideoViewLayoutParam(
        videoPositionWrappers: ArrayList<VideoPositionWrapper>,
        bgPositionWrapper: VideoPositionWrapper?, bgBitmap: Bitmap?,
        viewContainer: ViewGroup?
    ) {
    }

    override fun setMultiVideoViewAmount(amount: Int) {}
    override fun updateATHCdnPlayerConfig(config: ATHCdnPlayerConfig) {}
    override fun setRecordModePicture(mode: Boolean) {}
    /**
     * Returns 0 instead of null, unlike most Int? methods in this class; setSubscribeVideoTransId
     * and setATHRtcVideoTransConfig do the same.
     */
    override fun setRtcDefaultTransIdInAuto(defaultTransIdInAuto: Int): Int? {
        return 0
    }

    override fun setSubscribeVideoTransId(uid: String, subTransId: Int): Int? {
        return 0
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no result; the same holds for
     * unRegisterBroadcastByStreamRoomId.
     */
    override fun registerBroadcastByStreamRoomId(
        streamRoomId: String,
        roomInfV2Msg: String?,
        callback: IDataCallback<Int>?
    ) {
    }

    override fun unRegisterBroadcastByStreamRoomId(
        streamRoomId: String,
        callback: IDataCallback<Int>?
    ) {
    }

    override fun setDashLiveMode(dashLiveMode: Int) {}
    /**
     * The quality listener is never called, whatever startReport is.
     */
    override fun observeLivePublishQuality(
        startReport: Boolean,
        iLivePublishQualityListener: ILivePublishQualityListener?
    ) {
    }

    /**
     * The SnapshotListener is never called, so no screenshot result or file reaches the caller.
     */
    override fun captureLocalScreenShot(
        path: String,
        width: Int,
        height: Int,
        quality: Int,
        listener: SnapshotListener
    ) {
    }

    fun setATHRtcVideoTransConfig(config: ATHRtcVideoTransConfig): Int? {
        return 0
    }
}
