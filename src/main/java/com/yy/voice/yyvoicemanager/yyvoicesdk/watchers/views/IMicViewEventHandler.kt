package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

/** The host's side of a mic view. */
interface IMicViewEventHandler {
    val channelId: String

    /**
     * This gets the uid the clicked view holds.
     */
    fun onMicClick(uid: Long)
}
