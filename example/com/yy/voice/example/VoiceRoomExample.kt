/*
 * Runs a live room and two mic views end to end under Robolectric and prints what each step
 * returns. It first sets RuntimeContext and registers an IRadioAABService and an IUserInfoService
 * with ServiceManagerProxy, before any YYLiveService or mic view is built. A local HttpServer
 * serves one PNG for every avatar URL, so the views' image loads have something to fetch.
 * awaitLoaded pumps the main looper until those loads land, and shows turns each ImageView into a
 * word that can be printed. Every call that reaches the two SDK components is collected in calls
 * and printed after leaveRoom.
 */
package com.yy.voice.example

import android.app.Activity
import android.os.Looper
import android.widget.*
import com.sun.net.httpserver.HttpServer
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.radioaab.*
import com.yy.appbase.service.*
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.channel.base.SeatStatusUtils
import com.yy.voice.R
import com.yy.voice.liveroom.yyliveroom.YYLiveService
import com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views.*
import java.net.InetSocketAddress
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.channel.IChannelService.EnterChannelResult
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.*

/** The host's part, under Robolectric; it prints what came back. See the README for the command. */
@RunWith(RobolectricTestRunner::class)
class VoiceRoomExample {
    // Robolectric's application: its resources supply the PNG, and it becomes RuntimeContext's
    // context.
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // sApplicationContext is lateinit, so ResourceUtils would throw if anything read it before
        // this line.
        RuntimeContext.sApplicationContext = app
        // Party SDK with RadioAAB incomplete is the case in which the tests expect YYLiveService
        // to start with YYFakeVideoLiveService.
        RuntimeContext.sIsPartySdk = true
        ServiceManagerProxy.registerService(IRadioAABService::class.java, InMemoryRadioAABService(complete = false))
        val png = app.resources.openRawResource(R.drawable.icon_speak_mic).readBytes()
        // Port 0 lets the system pick a free port; each request path is printed as it arrives.
        val imageServer = startImageServer(png) { println("image server: GET $it") }
        val avatars = "http://127.0.0.1:${imageServer.address.port}/avatar"
        // The uids 1001 and 1002 match the ones the Rec and Round views are given below.
        val users = InMemoryUserInfoService(UserInfoKS(1001, "Ann", "$avatars/1.png"), UserInfoKS(1002, "Bob", "$avatars/2.png"))
        ServiceManagerProxy.registerService(IUserInfoService::class.java, users)

        // Each entry pairs a method name with its arguments, in call order across both components.
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val manager = LiveRoomComponentManager(
            recordingComponent(IBroadcastComponentApi::class.java, calls),
            recordingComponent(WatchComponentApi::class.java, calls)
        )
        val live = YYLiveService(manager)
        live.joinRoom(1001, "Ann", "room-7", null, "token", null, null, object : IDataCallback<EnterChannelResult> {
            override fun onDataLoaded(result: EnterChannelResult) = println("joinRoom answered: ${result.uid} in ${result.sid}")
        })
        println("setParameters -> ${live.setParameters("{}")}")
        // The first pass uses the video service YYLiveService started with; the second calls
        // replaceService first, so the two printed class names show whether it swapped.
        for (replace in listOf(false, true)) {
            if (replace) live.replaceService()
            val video = live.getVideoLiveService()
            println("${video.javaClass.simpleName}: startVideoPreview -> ${video.startVideoPreview()}, " +
                    "stopAllRemoteVideoStreams(true) -> ${video.stopAllRemoteVideoStreams(true)}")
        }
        // Goes to whichever video service is current after the loop.
        live.getVideoLiveService().setMultiVideoViewAmount(4)
        println("audio: ${live.getAudioLiveService().javaClass.simpleName}")
        // The tests expect manager.joinedRoom to be null after this, which the next line prints.
        live.leaveRoom(1001, "room-7")
        println("reached the SDK: $calls; room after leaveRoom: ${manager.joinedRoom}")

        // setup() drives the activity through create, start and resume, so the views get an
        // Activity as their context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val handler = object : IMicViewEventHandler {
            // Same id as the room joined above.
            override val channelId = "room-7"
            override fun onMicClick(uid: Long) = println("mic of $uid clicked")
        }
        val rec = RecMicView().apply { init(1001, activity, handler) }
        val round = RoundMicView().apply { init(1002, activity, handler) }
        activity.setContentView(LinearLayout(activity).apply { addView(rec.getView()); addView(round.getView()) })
        // Order matters below: 0 and 1 are the avatars, 2 and 3 the Rec and Round mics, 4 Round's
        // ring; the two layouts use different id names.
        val views = listOf<ImageView>(rec.mView.findViewById(R.id.ivAvatar), round.mView.findViewById(R.id.iv_avatar),
            rec.mView.findViewById(R.id.iv_mic), round.mView.findViewById(R.id.ivMic), round.mView.findViewById(R.id.ivRingBg))
        // Only the avatars are awaited; the mic and ring images are checked later.
        val avatarsShown = awaitLoaded(views[0], views[1])
        // Stopped only after the avatars are in, since their downloads need it.
        imageServer.stop(0)
        println("Rec name: ${rec.mView.findViewById<TextView>(R.id.tv_name).text}; avatars: $avatarsShown")
        // MIC_FORBIDDEN is 1, MIC_CLOSE is 2, and 0 sets neither flag.
        for (status in listOf(SeatStatusUtils.MIC_FORBIDDEN, SeatStatusUtils.MIC_CLOSE, 0)) {
            for (view in listOf(rec, round)) {
                // Status is set before speaking, so each print shows how speaking shows under that
                // status.
                view.updateMicStatus(status)
                view.updateSpeaking(true)
            }
            // drop(2) leaves the Rec mic, the Round mic and the ring, in that order.
            println("status $status, speaking: Rec mic, Round mic, ring: ${views.drop(2).map(::shows)}")
        }
        // Prints through the handler only if the view has a click listener on its root.
        rec.getView().performClick()
        round.getView().performClick()
    }
}

/** A small image server on this machine: it answers each GET with [png] and tells [onGet] what was asked for. */
fun startImageServer(png: ByteArray, onGet: (String) -> Unit): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The root context matches every path, so any avatar URL gets the same PNG.
        createContext("/") {
            onGet(it.requestURI.toString())
            // The length is exact, so the client knows where the body ends.
            it.sendResponseHeaders(200, png.size.toLong())
            // Closing the body ends the exchange.
            it.responseBody.use { body -> body.write(png) }
        }
        start()
    }

/** Runs the main thread until each of [views] shows a downloaded image, or for five seconds; what they show. */
fun awaitLoaded(vararg views: ImageView): List<String> {
    // 500 rounds of at most 10 ms sleep each, about five seconds at most.
    for (i in 0 until 500) {
        // Runs the tasks posted to the main looper, such as those ImageLoader posts through
        // YYTaskExecutor to set a downloaded bitmap.
        shadowOf(Looper.getMainLooper()).idle()
        if (views.all { shows(it) == "loaded" }) break
        Thread.sleep(10)
    }
    // Read again after the loop, so a timed-out view reports what it shows at that moment.
    return views.map(::shows)
}

/** "hidden", the name of the drawable (else background) [view] shows, or "loaded" for a downloaded one. */
fun shows(view: ImageView): String {
    // A drawable made from a resource keeps its id; a bitmap set after a download has none, so the
    // id is not positive.
    val id = shadowOf(view.drawable ?: view.background).createdFromResId
    // Visibility is checked first, so a hidden view reads "hidden" whatever it holds.
    return if (view.visibility != ImageView.VISIBLE) "hidden" else if (id > 0) view.resources.getResourceEntryName(id) else "loaded"
}
