package com.yy.base.env

import android.content.Context

/** What the host sets at start: the application context and whether it runs as the party SDK. */
object RuntimeContext {
    /**
     * Reading this before the host sets it throws.
     */
    lateinit var sApplicationContext: Context

    var sIsPartySdk = false

    fun isHagoPartySdk(): Boolean = sIsPartySdk
}
