/*
 * Posts tasks to the main thread's Looper; ImageLoader sets downloaded bitmaps through it.
 */
package com.yy.base.taskexecutor

import android.os.Handler
import android.os.Looper

object YYTaskExecutor {
    fun postToMainThread(task: Runnable) {
        Handler(Looper.getMainLooper()).post(task)
    }
}
