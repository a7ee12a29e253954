package com.yy.base.utils

import android.graphics.drawable.Drawable
import com.yy.base.env.RuntimeContext

/** Resources of the application context that the host set in RuntimeContext. */
object ResourceUtils {
    /**
     * This throws if the host hasn't set sApplicationContext yet.
     */
    fun getString(id: Int): String = RuntimeContext.sApplicationContext.getString(id)

    fun getDrawable(id: Int): Drawable? = RuntimeContext.sApplicationContext.getDrawable(id)
}
