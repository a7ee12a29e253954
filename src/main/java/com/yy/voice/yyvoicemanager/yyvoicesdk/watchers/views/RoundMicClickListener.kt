/*
 * Forwards a click on a seat to the handler with that seat's uid; a null handler ignores it.
 */
package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.views

import android.view.View

class RoundMicClickListener(private val handler: IMicViewEventHandler?, private val uid: Long) :
    View.OnClickListener {
    override fun onClick(v: View) {
        handler?.onMicClick(uid)
    }
}
