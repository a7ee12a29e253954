package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

import android.content.Context
import android.view.View

/** A seat's mic view. The host calls init first, then getView to place it. */
abstract class AbsMicView {
    var uid: Long = 0
    /**
     * lateinit, so reading context before init throws.
     */
    lateinit var context: Context
    var handler: IMicViewEventHandler? = null

    /**
     * Overrides must call super, or uid, context and handler stay unset.
     */
    open fun init(uid: Long, ctx: Context, handler: IMicViewEventHandler?) {
        this.uid = uid
        context = ctx
        this.handler = handler
    }

    /**
     * This does nothing by default, and hideUserInfo does the same.
     */
    open fun showUserInfo() {}

    open fun hideUserInfo() {}

    abstract fun updateMicStatus(status: Int)

    abstract fun updateSpeaking(speak: Boolean)

    abstract fun showBg(showBg: Boolean)

    abstract fun getView(): View
}
