package com.yy.appbase.service

import java.util.concurrent.ConcurrentHashMap

/** The services the host registers at start, looked up by their interface. */
object ServiceManagerProxy {
    /**
     * The map is concurrent, so registering and looking up may happen on different threads.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * A second registration for the same interface replaces the first.
     */
    fun <T : Any> registerService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    /** The service registered for [clazz], or null when none is. */
    fun <T> getService(clazz: Class<T>): T? = clazz.cast(services[clazz])
}
