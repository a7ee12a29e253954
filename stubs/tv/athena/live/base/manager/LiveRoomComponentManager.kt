// Stand-in for the live SDK's room component manager and components (the live-room server and video
// engine are not rebuilt): the manager holds the components it is given and the room it joined.
package tv.athena.live.base.manager

import java.lang.reflect.Proxy
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.IChannelService.EnterChannelResult

class LiveRoomComponentManager(private vararg val components: Any) {
    /** The sid of the room joined; null once left. */
    var joinedRoom: String? = null
        private set

    fun <T> getOtherComponentApi(api: Class<T>): T? =
        components.firstOrNull { api.isInstance(it) }?.let { api.cast(it) }

    fun joinRoom(
        uid: Long, userName: String?, sid: String, password: String?, token: String?,
        positionToken: String?, extend: String?, callback: IDataCallback<EnterChannelResult>?
    ) {
        joinedRoom = sid
        callback?.onDataLoaded(EnterChannelResult(uid, sid))
    }

    fun leaveRoom(uid: Long, sid: String) {
        if (joinedRoom == sid) joinedRoom = null
    }

    fun leave(isPreLoad: Boolean) {
        joinedRoom = null
    }
}

/** A component of [api] that adds each call's name and arguments to [calls] and returns 0 (or null for an object). */
fun <T> recordingComponent(api: Class<T>, calls: MutableList<Pair<String, List<Any?>>>): T =
    api.cast(Proxy.newProxyInstance(api.classLoader, arrayOf(api)) { proxy, method, args ->
        when {
            method.declaringClass == Any::class.java -> when (method.name) {
                "equals" -> proxy === args[0]
                "hashCode" -> System.identityHashCode(proxy)
                else -> api.simpleName
            }
            else -> {
                calls.add(method.name to args.orEmpty().toList())
                if (method.returnType == Int::class.javaPrimitiveType) 0 else null
            }
        }
    })
