// Stand-in for the live SDK's watch component API (not rebuilt): only the members called.
package tv.athena.live.api.wath

import android.graphics.Bitmap
import android.view.ViewGroup
import tv.athena.live.api.videoarea.VideoPositionWrapper
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.player.AbsMediaPlayerEventHandler
import tv.athena.live.player.bean.PlayerStatisticsInfo

interface WatchComponentApi {
    class ATHCdnPlayerConfig

    class CdnStopType

    fun startPreload(lineStreamInfo: LineStreamInfo)
    fun startMultiRemotePreview(sid: String, remoteUid: String, renderMode: Int)
    fun stopMultiRemotePreview(sid: String, remoteUid: String)
    fun getAudienceCDNStatus(): AudienceCDNStatus?
    fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener) -> Unit)
    fun stopPreload()
    fun setBlitzSceneId(sceneId: Long)
    fun setBlitzMediaPlayer(
        viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo,
        playerStatisticsInfo: PlayerStatisticsInfo, enableMediaExtraInfoCallBack: Boolean,
        athMediaPlayerEventHandler: AbsMediaPlayerEventHandler?, useTextureView: Boolean
    )
    fun stopBlitzMediaPlayer(viewGroup: ViewGroup, type: CdnStopType)
    fun updateMultiVideoViewLayoutParam(
        videoPositionWrappers: ArrayList<VideoPositionWrapper>,
        bgPositionWrapper: VideoPositionWrapper?, bgBitmap: Bitmap?,
        viewContainer: ViewGroup?
    )
    fun setMultiVideoViewAmount(amount: Int)
    fun updateATHCdnPlayerConfig(config: ATHCdnPlayerConfig)
    fun setDashLiveMode(dashLiveMode: Int)
}

class AudienceCDNStatus

interface AudienceLineStreamInfoListener

class MediaType
