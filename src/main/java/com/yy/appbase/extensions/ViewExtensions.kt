package com.yy.appbase.extensions

import android.app.Activity
import android.view.View

/** True once the Activity this view was inflated in is finishing or destroyed. */
fun View.isRecycled(): Boolean {
    // A view whose context is not an Activity counts as not recycled.
    val activity = context as? Activity ?: return false
    return activity.isFinishing || activity.isDestroyed
}
