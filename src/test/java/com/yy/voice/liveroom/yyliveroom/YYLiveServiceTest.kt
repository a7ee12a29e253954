/*
 * Checks YYLiveService and its two video services against a LiveRoomComponentManager whose
 * components are expected to add each call, by name and arguments, to broadcastCalls or
 * watchCalls. Those lists show which component a call reached and with what. sample builds
 * arguments so every interface method can be called by reflection. RuntimeContext and
 * ServiceManagerProxy are global objects, and two tests change the party SDK flag, so setUp sets
 * both again before each test.
 */
package com.yy.voice.liveroom.yyliveroom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.appbase.radioaab.*
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.voice.base.mediav1.service.*
import java.lang.reflect.Method
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.channel.IChannelService.EnterChannelResult
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.*
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener

@RunWith(RobolectricTestRunner::class)
class YYLiveServiceTest {
    /**
     * Two lists so a call can be traced to the component it reached.
     */
    private val broadcastCalls = mutableListOf<Pair<String, List<Any?>>>()
    private val watchCalls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * One manager for all services built in a test, so they share joinedRoom and the recorded
     * calls.
     */
    private val manager = LiveRoomComponentManager(
        recordingComponent(IBroadcastComponentApi::class.java, broadcastCalls),
        recordingComponent(WatchComponentApi::class.java, watchCalls)
    )
    /**
     * Starts incomplete, as the first test's first assertion needs.
     */
    private val radioAAB = InMemoryRadioAABService()

    @Before
    fun setUp() {
        // Party SDK by default, so YYLiveService(manager) starts with YYFakeVideoLiveService
        // unless a test changes this.
        RuntimeContext.sIsPartySdk = true
        ServiceManagerProxy.registerService(IRadioAABService::class.java, radioAAB)
    }

    @Test
    fun placeholderIsChosenOnceForThePartySdkBeforeRadioAABCompletesAndReplacedOnlyByARealOne() {
        // Party SDK with RadioAAB incomplete.
        val service = YYLiveService(manager)
        val placeholder = service.getVideoLiveService()
        assertTrue(placeholder is YYFakeVideoLiveService)
        // Completing RadioAAB alone does not swap the service; only replaceService does.
        radioAAB.complete = true
        assertSame(placeholder, service.getVideoLiveService())
        service.replaceService()
        val real = service.getVideoLiveService()
        assertTrue(real is YYVideoLiveService)
        // A second replaceService keeps the same real instance.
        service.replaceService()
        assertSame(real, service.getVideoLiveService())

        // Covers party SDK with RadioAAB complete and non-party with it incomplete; both must be
        // real from the first call.
        for (partySdk in listOf(true, false)) {
            RuntimeContext.sIsPartySdk = partySdk
            radioAAB.complete = partySdk
            val realFromStart = YYLiveService(manager)
            val first = realFromStart.getVideoLiveService()
            realFromStart.replaceService()
            assertTrue(first is YYVideoLiveService && first === realFromStart.getVideoLiveService())
        }
    }

    @Test
    fun roomEntryReachesTheManagerAndTheJoinCallbackGetsItsAnswer() {
        val service = YYLiveService(manager)
        val answers = mutableListOf<Pair<Long, String>>()
        // The callback should get uid 7 and room-1 back once.
        service.joinRoom(7, "Ann", "room-1", null, "t", null, null, object : IDataCallback<EnterChannelResult> {
            override fun onDataLoaded(result: EnterChannelResult) {
                answers += result.uid to result.sid
            }
        })
        // Compared as one value, so a failure shows both the answers and the joined room.
        assertEquals(listOf(7L to "room-1") to "room-1", answers to manager.joinedRoom)
        service.leaveRoom(7, "room-1")
        assertNull(manager.joinedRoom)
        // Null token and callback must be accepted.
        service.joinRoom(7, "Ann", "room-2", null, null, null, null, null)
        // leave must clear the room just as leaveRoom does.
        service.leave(false)
        assertNull(manager.joinedRoom)
    }

    @Test
    fun broadcastControlsReachTheBroadcastComponentAndReturnItsResult() {
        // Matched by name only, so a same-named ILiveService method counts as broadcast-backed.
        val broadcastBacked = ILiveService::class.java.methods.filter { isBroadcast(it) }
        // Changes when a method whose name also appears on IBroadcastComponentApi is added to or
        // removed from ILiveService.
        assertEquals(10, broadcastBacked.size)
        assertForwarded(YYLiveService(manager), broadcastBacked)
    }

    @Test
    fun withoutTheManagerOrItsComponentNothingIsReachedAndNullComesBack() {
        val withoutManager = YYLiveService(null)
        withoutManager.joinRoom(7, "Ann", "room-1", null, null, null, null, object : IDataCallback<EnterChannelResult> {
            // Must never run when there is no manager.
            override fun onDataLoaded(result: EnterChannelResult) = fail("joined without a manager")
        })
        withoutManager.leaveRoom(7, "room-1")
        withoutManager.leave(true)
        // Both a missing manager and a manager with no components must give null.
        for (service in listOf(withoutManager, YYLiveService(LiveRoomComponentManager()))) {
            service.setSceneId(1)
            assertNull(service.setParameters("p"))
            assertNull(service.getVideoLiveService().stopAllRemoteVideoStreams(true))
            // Even after replaceService, no component means null.
            service.replaceService()
            assertNull(service.getVideoLiveService().stopAllRemoteVideoStreams(true))
            assertNull(service.getVideoLiveService().getAudienceCDNStatus())
        }
    }

    @Test
    fun realVideoForwardsEachCallWithItsArgumentsToTheComponentThatOwnsIt() {
        // Non-party, so the first video service is the real one and every IVideoLiveService method
        // is checked.
        RuntimeContext.sIsPartySdk = false
        assertForwarded(YYLiveService(manager).getVideoLiveService(), IVideoLiveService::class.java.methods.toList())
    }

    @Test
    fun placeholderAnswersAsDocumentedAndReachesTheSdkOnlyToStopAllRemoteVideo() {
        val placeholder = YYLiveService(manager).getVideoLiveService()
        // Only these three answer 0 from YYFakeVideoLiveService.
        val answeringZero = setOf("setRtcDefaultTransIdInAuto", "setSubscribeVideoTransId", "stopAllRemoteVideoStreams")
        for (method in IVideoLiveService::class.java.methods) {
            // Boolean samples are true, so stopAllRemoteVideoStreams is called with true here.
            val result = method.invoke(placeholder, *method.parameterTypes.map(::sample).toTypedArray())
            assertEquals(method.name, if (method.name in answeringZero) 0 else null, result)
        }
        // With false it returns null and records nothing.
        assertNull(placeholder.stopAllRemoteVideoStreams(false))
        // Across both lists only the call with true from the loop may appear.
        assertEquals(listOf("stopAllRemoteVideoStreams" to listOf(true)), broadcastCalls + watchCalls)
    }

    @Test
    fun audioServiceIsOneYYAudioLiveService() {
        val service = YYLiveService(manager)
        val audio = service.getAudioLiveService()
        // Same instance on each call.
        assertTrue(audio is YYAudioLiveService && audio === service.getAudioLiveService())
    }

    /**
     * Name-only, so both startVideoPreview overloads map to broadcast.
     */
    private fun isBroadcast(method: Method) = IBroadcastComponentApi::class.java.methods.any { it.name == method.name }

    /** Calls each of [methods] on [target] and checks that the call and its result came from the component owning it. */
    private fun assertForwarded(target: Any, methods: List<Method>) {
        for (method in methods) {
            // Kept as a list to compare with what the component recorded.
            val args = method.parameterTypes.map(::sample)
            // A Unit method invoked by reflection returns null.
            val result = method.invoke(target, *args.toTypedArray())
            // removeLast takes the call just made and throws if nothing was recorded.
            assertEquals(method.name to args, (if (isBroadcast(method)) broadcastCalls else watchCalls).removeLast())
            // Integer::class.java is the boxed type an Int? return has; the components are
            // expected to answer 0.
            assertEquals(method.name, if (method.returnType == Integer::class.java) 0 else null, result)
        }
        // Nothing may be left over from calls the target made beyond the ones checked.
        assertEquals(emptyList<Any>(), broadcastCalls + watchCalls)
    }

    /** A value for a parameter of [type]; a boolean is always true, a class without a plain constructor null. */
    private fun sample(type: Class<*>): Any? = when (type) {
        // Distinct numbers per type, so Int and Long arguments can't be mixed up in the recorded
        // lists.
        Int::class.javaPrimitiveType -> 3
        Long::class.javaPrimitiveType -> 5L
        Boolean::class.javaPrimitiveType -> true
        String::class.java -> "s"
        // A FrameLayout serves for both View and ViewGroup parameters.
        View::class.java, ViewGroup::class.java -> FrameLayout(RuntimeEnvironment.getApplication())
        ByteBuffer::class.java -> ByteBuffer.allocate(4)
        ByteArray::class.java -> byteArrayOf(1)
        // An empty subclass, as the listener type is a class, not an interface.
        AbscThunderEventListener::class.java -> object : AbscThunderEventListener() {}
        else -> if (type.isInterface) recordingComponent(type, mutableListOf()) else runCatching { type.newInstance() }.getOrNull()
    }
}
