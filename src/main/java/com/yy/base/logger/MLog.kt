/*
 * Sends info and error lines to android.util.Log under the caller's tag.
 */
package com.yy.base.logger

import android.util.Log

object MLog {
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
