/*
 * Adapts IVideoLiveService onto the live SDK by passing each call, with its arguments in the same
 * order, to one of two components the LiveRoomComponentManager returns by interface. Two private
 * lookups do the routing, and each result is returned as the component gave it. The component is
 * looked up again on every call and never cached, so each call sees what the manager holds at that
 * moment.
 */
package com.yy.voice.liveroom.yyliveroom

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.yy.hiyo.voice.base.mediav1.service.IVideoLiveService
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.IBroadcastComponentApi.SnapshotListener
import tv.athena.live.api.broadcast.ILivePublishQualityListener
import tv.athena.live.api.broadcast.bean.AthCatonPromptInfo
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.AudienceCDNStatus
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.MediaType
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.WatchComponentApi.ATHCdnPlayerConfig
import tv.athena.live.api.wath.WatchComponentApi.CdnStopType
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * The real video service. Publishing, local preview and the RTC streams belong to the broadcast
 * component; the CDN player, preload and the multi-video layout to the watch component. Like
 * YYLiveService, each call looks its component up per call, and is a no-op, or returns null, when
 * the manager or component is absent.
 */
class YYVideoLiveService(private val mLiveRoomComponentManager: LiveRoomComponentManager?) :
    IVideoLiveService {

    /**
     * Null when there is no manager or it holds no IBroadcastComponentApi; the safe call then
     * skips the call, and Int? methods return null.
     */
    private fun broadcast(): IBroadcastComponentApi? =
        mLiveRoomComponentManager?.getOtherComponentApi(IBroadcastComponentApi::class.java)

    /**
     * Same rule as broadcast(), for WatchComponentApi.
     */
    private fun watch(): WatchComponentApi? =
        mLiveRoomComponentManager?.getOtherComponentApi(WatchComponentApi::class.java)

    /**
     * The uid string is passed on unchecked.
     */
    override fun stopRemoteVideoStream(uid: String, stop: Boolean): Int? =
        broadcast()?.stopRemoteVideoStream(uid, stop)

    override fun stopLocalVideoStream(stop: Boolean): Int? = broadcast()?.stopLocalVideoStream(stop)

    override fun setLocalVideoMirrorMode(mode: Int): Int? = broadcast()?.setLocalVideoMirrorMode(mode)

    override fun switchFrontCamera(bFront: Boolean): Int? = broadcast()?.switchFrontCamera(bFront)

    /**
     * A null activity is passed through; only a missing component skips the call.
     */
    override fun setCustomVideoCamera(activity: Activity?) {
        broadcast()?.setCustomVideoCamera(activity)
    }

    /**
     * A null viewGroup is forwarded as is.
     */
    override fun startPreview(viewGroup: ViewGroup?, mode: Int, info: AthCatonPromptInfo) {
        broadcast()?.startPreview(viewGroup, mode, info)
    }

    /**
     * Preload lives on the watch component; stopPreload ends it there.
     */
    override fun startPreload(lineStreamInfo: LineStreamInfo) {
        watch()?.startPreload(lineStreamInfo)
    }

    /**
     * Remote previews go to watch, while remote canvases and stream stops go to broadcast.
     */
    override fun startMultiRemotePreview(sid: String, remoteUid: String, renderMode: Int) {
        watch()?.startMultiRemotePreview(sid, remoteUid, renderMode)
    }

    override fun stopMultiRemotePreview(sid: String, remoteUid: String) {
        watch()?.stopMultiRemotePreview(sid, remoteUid)
    }

    /**
     * Pushing to the CDN is a publishing call, so it goes to broadcast, unlike the audience's CDN
     * status.
     */
    override fun isPushToCDN(mediaType: MediaType?, push: Boolean) {
        broadcast()?.isPushToCDN(mediaType, push)
    }

    /**
     * Null both when watch is absent and when watch itself returns null; the caller can't tell the
     * two apart.
     */
    override fun getAudienceCDNStatus(): AudienceCDNStatus? = watch()?.getAudienceCDNStatus()

    /**
     * The listener lambda is handed on unchanged.
     */
    override fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener) -> Unit) {
        watch()?.setLineStreamInfoListener(listener)
    }

    override fun stopPreload() {
        watch()?.stopPreload()
    }

    /**
     * Watch component, unlike setSceneId on the live service.
     */
    override fun setBlitzSceneId(sceneId: Long) {
        watch()?.setBlitzSceneId(sceneId)
    }

    /**
     * Null when broadcast is absent, otherwise the component's result.
     */
    override fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int? =
        broadcast()?.setVideoEncoderConfig(yyVideoConfig)

    override fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int? =
        broadcast()?.setLocalVideoCanvas(localThunderVideoCanvas)

    override fun setLocalCanvasScaleMode(mode: Int): Int? = broadcast()?.setLocalCanvasScaleMode(mode)

    /**
     * Watch component; all six arguments are passed in the same order.
     */
    override fun setBlitzMediaPlayer(
        viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo,
        playerStatisticsInfo: PlayerStatisticsInfo, enableMediaExtraInfoCallBack: Boolean,
        athMediaPlayerEventHandler: AbsMediaPlayerEventHandler?, useTextureView: Boolean
    ) {
        // The event handler may be null and is forwarded as is.
        watch()?.setBlitzMediaPlayer(
            viewGroup, lineStreamInfo, playerStatisticsInfo, enableMediaExtraInfoCallBack,
            athMediaPlayerEventHandler, useTextureView
        )
    }

    /**
     * Watch component, the pair to setBlitzMediaPlayer.
     */
    override fun stopBlitzMediaPlayer(viewGroup: ViewGroup, type: CdnStopType) {
        watch()?.stopBlitzMediaPlayer(viewGroup, type)
    }

    /**
     * Remote canvases belong to broadcast, like the local ones.
     */
    override fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int? =
        broadcast()?.setRemoteVideoCanvas(remoteView)

    override fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int? =
        broadcast()?.setRemoteCanvasScaleMode(uid, mode)

    /**
     * Unlike YYFakeVideoLiveService, forwards both true and false.
     */
    override fun stopAllRemoteVideoStreams(stop: Boolean): Int? =
        broadcast()?.stopAllRemoteVideoStreams(stop)

    /**
     * This overload returns the component's Int?, while the overload with a view returns nothing.
     */
    override fun startVideoPreview(): Int? = broadcast()?.startVideoPreview()

    override fun stopVideoPreview(): Int? = broadcast()?.stopVideoPreview()

    /**
     * Same component as the no-argument overload, so the two previews share broadcast state.
     */
    override fun startVideoPreview(cid: String, previewView: View) {
        broadcast()?.startVideoPreview(cid, previewView)
    }

    override fun updateMultiVideoViewLayoutParam(
        videoPositionWrappers: ArrayList<VideoPositionWrapper>,
        bgPositionWrapper: VideoPositionWrapper?, bgBitmap: Bitmap?,
        viewContainer: ViewGroup?
    ) {
        // All four arguments, the nullable ones included, go to watch as given.
        watch()?.updateMultiVideoViewLayoutParam(videoPositionWrappers, bgPositionWrapper, bgBitmap, viewContainer)
    }

    /**
     * Watch component; the example calls it with 4.
     */
    override fun setMultiVideoViewAmount(amount: Int) {
        watch()?.setMultiVideoViewAmount(amount)
    }

    override fun updateATHCdnPlayerConfig(config: ATHCdnPlayerConfig) {
        watch()?.updateATHCdnPlayerConfig(config)
    }

    /**
     * Broadcast component.
     */
    override fun setRecordModePicture(mode: Boolean) {
        broadcast()?.setRecordModePicture(mode)
    }

    /**
     * Returns broadcast's result, or null when it is absent.
     */
    override fun setRtcDefaultTransIdInAuto(defaultTransIdInAuto: Int): Int? =
        broadcast()?.setRtcDefaultTransIdInAuto(defaultTransIdInAuto)

    /**
     * The uid is passed as a string, as in the other per-user calls.
     */
    override fun setSubscribeVideoTransId(uid: String, subTransId: Int): Int? =
        broadcast()?.setSubscribeVideoTransId(uid, subTransId)

    /**
     * The room message and callback may be null.
     */
    override fun registerBroadcastByStreamRoomId(
        streamRoomId: String,
        roomInfV2Msg: String?,
        callback: IDataCallback<Int>?
    ) {
        // When broadcast is absent the callback is never called, so a caller waiting on it gets no
        // answer.
        broadcast()?.registerBroadcastByStreamRoomId(streamRoomId, roomInfV2Msg, callback)
    }

    override fun unRegisterBroadcastByStreamRoomId(streamRoomId: String, callback: IDataCallback<Int>?) {
        // Same rule as registering: no component, no callback.
        broadcast()?.unRegisterBroadcastByStreamRoomId(streamRoomId, callback)
    }

    override fun setDashLiveMode(dashLiveMode: Int) {
        // Watch component.
        watch()?.setDashLiveMode(dashLiveMode)
    }

    override fun observeLivePublishQuality(
        startReport: Boolean,
        iLivePublishQualityListener: ILivePublishQualityListener?
    ) {
        // A null listener is forwarded as is.
        broadcast()?.observeLivePublishQuality(startReport, iLivePublishQualityListener)
    }

    /**
     * Path, size and quality are not checked here.
     */
    override fun captureLocalScreenShot(
        path: String,
        width: Int,
        height: Int,
        quality: Int,
        listener: SnapshotListener
    ) {
        // listener is never called when broadcast is absent.
        broadcast()?.captureLocalScreenShot(path, width, height, quality, listener)
    }
}
