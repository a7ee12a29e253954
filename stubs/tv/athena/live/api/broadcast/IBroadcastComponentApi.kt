// Stand-in for the live SDK's broadcast component API (not rebuilt): only the members called.
package tv.athena.live.api.broadcast

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import java.nio.ByteBuffer
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.bean.AthCatonPromptInfo
import tv.athena.live.api.wath.MediaType
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

interface IBroadcastComponentApi {
    interface SnapshotListener

    fun registerAbsThunderEventListener(listener: AbscThunderEventListener)
    fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener)
    fun setSceneId(sceneId: Long)
    fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback): Int
    fun setParameters(options: String): Int
    fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int
    fun sendUserAppMsgData(msgData: ByteArray): Int
    fun setMediaMode(mode: Int): Int
    fun updateToken(token: ByteArray): Int
    fun setRoomMode(mode: Int)
    fun stopRemoteVideoStream(uid: String, stop: Boolean): Int
    fun stopLocalVideoStream(stop: Boolean): Int
    fun setLocalVideoMirrorMode(mode: Int): Int
    fun switchFrontCamera(bFront: Boolean): Int
    fun setCustomVideoCamera(activity: Activity?)
    fun startPreview(viewGroup: ViewGroup?, mode: Int, info: AthCatonPromptInfo)
    fun isPushToCDN(mediaType: MediaType?, push: Boolean)
    fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int
    fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int
    fun setLocalCanvasScaleMode(mode: Int): Int
    fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int
    fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int
    fun stopAllRemoteVideoStreams(stop: Boolean): Int
    fun startVideoPreview(): Int
    fun stopVideoPreview(): Int
    fun startVideoPreview(cid: String, previewView: View)
    fun setRecordModePicture(mode: Boolean)
    fun setRtcDefaultTransIdInAuto(defaultTransIdInAuto: Int): Int
    fun setSubscribeVideoTransId(uid: String, subTransId: Int): Int
    fun registerBroadcastByStreamRoomId(streamRoomId: String, roomInfV2Msg: String?, callback: IDataCallback<Int>?)
    fun unRegisterBroadcastByStreamRoomId(streamRoomId: String, callback: IDataCallback<Int>?)
    fun observeLivePublishQuality(startReport: Boolean, iLivePublishQualityListener: ILivePublishQualityListener?)
    fun captureLocalScreenShot(path: String, width: Int, height: Int, quality: Int, listener: SnapshotListener)
}

interface ILivePublishQualityListener
