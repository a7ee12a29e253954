/*
 * Checks under Robolectric that RecMicView and RoundMicView show a user's name and avatar, show
 * the mic state and pass clicks to the host. Profiles come from the in-memory user service
 * registered in setUp. Avatar URLs point at a loopback image server, and whatever its callback
 * receives is added to `requested`, which the tests compare with avatar paths. Each test calls
 * init with a uid, the activity and the host. It then drives updateMicStatus and updateSpeaking,
 * or the main looper, and compares what the image and text views show.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.service.*
import com.yy.appbase.service.callback.OnKSProfileListCallback
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.channel.base.SeatStatusUtils.MIC_CLOSE
import com.yy.hiyo.channel.base.SeatStatusUtils.MIC_FORBIDDEN
import com.yy.voice.R
import com.yy.voice.example.*
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MicViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A copy-on-write list, so the server callback can append while the test thread reads it
     * without locking.
     */
    private val requested = CopyOnWriteArrayList<String>()
    private val clicked = mutableListOf<Long>()
    /**
     * Collects every uid passed to onMicClick, so a single click on the view for uid 1 yields
     * exactly [1].
     */
    private val host = object : IMicViewEventHandler {
        override val channelId = "room-1"
        override fun onMicClick(uid: Long) {
            clicked += uid
        }
    }
    /**
     * The server's bytes are the speak-mic drawable, so every avatar request gets a real image to
     * decode.
     */
    private val server = startImageServer(app.resources.openRawResource(R.drawable.icon_speak_mic).readBytes()) { requested += it }
    private val avatars = "http://127.0.0.1:${server.address.port}/avatar"
    /**
     * Ann has no version and Bob has ver = 1; only the last test relies on that difference.
     */
    private val users = InMemoryUserInfoService(UserInfoKS(1, "Ann", "$avatars/1.png"), UserInfoKS(2, "Bob", "$avatars/2.png", ver = 1))
    /**
     * setup() takes the activity through create, start and resume; the second test later destroys
     * it.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()

    @Before
    fun setUp() {
        // Set before any view is built, because the views are created inside the tests, after
        // setUp has run.
        RuntimeContext.sApplicationContext = app
        ServiceManagerProxy.registerService(IUserInfoService::class.java, users)
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun recMicViewShowsTheProfileTheMicStatusAndTakesClicks() {
        val view = RecMicView().apply { init(1, controller.get(), host) }
        controller.get().setContentView(view.getView())
        val (mic, avatar) = listOf<ImageView>(view.mView.findViewById(R.id.iv_mic), view.mView.findViewById(R.id.ivAvatar))
        assertEquals(listOf("loaded"), awaitLoaded(avatar))
        // RecMicView asks for the plain avatar path, with no thumbnail query, unlike RoundMicView
        // below.
        assertEquals("Ann" to listOf("/avatar/1.png"), name(view) to requested)

        // status, then speaking, then what the mic shows; -1 keeps the last status
        for ((status, speaking, icon) in listOf(
            Triple(MIC_FORBIDDEN or MIC_CLOSE, true, "icon_mute_mic"), Triple(MIC_CLOSE, false, "icon_close_mic"),
            Triple(-1, true, "icon_close_mic"), Triple(0, true, "icon_speak_mic"), Triple(0, false, "hidden")
        )) {
            view.updateMicStatus(status)
            view.updateSpeaking(speaking)
            // Trace: forbidden and close together shows mute even while speaking; close alone
            // shows close; -1 keeps close; only status 0 while speaking shows the speak icon.
            assertEquals(icon, shows(mic))
        }
        // The loop ends on status 0 and not speaking, so showUserInfo must leave the icon hidden.
        view.showUserInfo()
        assertEquals("hidden", shows(mic))

        view.showBg(false)
        assertEquals("hidden", shows(avatar))
        view.showBg(true)
        assertEquals("loaded", shows(avatar))
        view.getView().performClick()
        assertEquals(listOf(1L), clicked)
    }

    @Test
    fun recMicViewStaysAsItWasForAnUnknownUserAndAfterTheActivityIsDestroyed() {
        // Uid 99 has no server profile, so the fetch answers with onError and the name must stay
        // empty.
        val unknown = RecMicView().apply { init(99, controller.get(), host) }
        val answered = RecMicView().apply { init(1, controller.get(), host) }
        // Runs the posted fetch answers so far; answered gets Ann, and unknown gets its error.
        shadowOf(Looper.getMainLooper()).idle()
        val late = RecMicView().apply { init(1, controller.get(), host) }
        // Late's answer is still queued while the activity is destroyed; the idle below delivers
        // it afterwards, and the test expects the view to ignore it.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Even a mic change after destroy must leave the mic icon hidden.
        late.updateMicStatus(MIC_CLOSE)
        assertEquals(listOf("", "Ann", ""), listOf(unknown, answered, late).map(::name))
        assertEquals("hidden", shows(late.mView.findViewById(R.id.iv_mic)))
    }

    @Test
    fun roundMicViewLoadsTheThumbnailShowsTheSeatAndTakesClicks() {
        val view = RoundMicView().apply { init(1, controller.get(), host) }
        controller.get().setContentView(view.getView())
        val avatar = view.mView.findViewById<ImageView>(R.id.iv_avatar)
        assertEquals(listOf("loaded"), awaitLoaded(avatar))
        // RoundMicView asks for a 75x75 thumbnail of the same avatar.
        assertEquals(listOf("/avatar/1.png?thumbnail=75x75"), requested)

        val (mic, ring) = listOf<ImageView>(view.mView.findViewById(R.id.ivMic), view.mView.findViewById(R.id.ivRingBg))
        // In both closed states the ring keeps its plain background, even while speaking.
        for ((status, icon) in listOf(MIC_FORBIDDEN or MIC_CLOSE to "icon_seat_mute_mic", MIC_CLOSE to "icon_seat_close_mic")) {
            view.updateMicStatus(status)
            view.updateSpeaking(true)
            assertEquals(icon to "bg_round_mic", shows(mic) to shows(ring))
        }
        view.updateMicStatus(0)
        view.updateSpeaking(true)
        // Only an open mic while speaking hides the mic icon and switches the ring to its speaking
        // background.
        assertEquals("hidden" to "bg_round_mic_specking", shows(mic) to shows(ring))
        view.updateSpeaking(false)
        assertEquals("bg_round_mic", shows(ring))
        view.getView().performClick()
        assertEquals(listOf(1L), clicked)
    }

    @Test
    fun roundMicViewUsesTheCachedProfileOnlyWhenItHasAVersion() {
        // Fetches both profiles first, so that after the idle the cache holds the old avatar
        // paths.
        for (uid in listOf(1L, 2L)) {
            users.requestUserInfoFromServer(uid, object : OnKSProfileListCallback() {
                override fun onUISuccess(userInfo: List<UserInfoKS>) {}
                override fun onError(reason: String?, code: Long) {}
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Server copies now differ from the cache; uid 1 still has no version and uid 2 still has
        // ver = 1.
        users.serverProfiles[1] = UserInfoKS(1, "Ann", "$avatars/1-new.png")
        users.serverProfiles[2] = UserInfoKS(2, "Bob", "$avatars/2-new.png", ver = 1)
        for (uid in listOf(1L, 2L)) awaitLoaded(RoundMicView().apply { init(uid, controller.get(), host) }.mView.findViewById(R.id.iv_avatar))
        // Uid 1, which has no version, is fetched again and loads 1-new; uid 2 is served from
        // cache and keeps 2.png. The comparison uses a set because the two loads may finish in
        // either order.
        assertEquals(setOf("/avatar/1-new.png?thumbnail=75x75", "/avatar/2.png?thumbnail=75x75"), requested.toSet())
    }

    private fun name(view: RecMicView) = view.mView.findViewById<TextView>(R.id.tv_name).text.toString()
}
