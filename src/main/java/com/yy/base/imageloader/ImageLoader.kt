package com.yy.base.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors

object ImageLoader {
    private const val TAG = "ImageLoader"

    /**
     * A cached pool gives each load a thread, so loads may finish in any order.
     */
    private val loader = Executors.newCachedThreadPool()

    fun loadImage(imageView: ImageView, resId: Int) {
        // The drawable is set at once, so call this on the main thread.
        imageView.setImageResource(resId)
    }

    /** Downloads and decodes [url] off the main thread, then sets it on the main thread; a failed load changes nothing. */
    fun loadImage(imageView: ImageView, url: String) {
        loader.execute {
            try {
                // decodeStream returns null for bytes that are not an image, and that counts as a
                // failed load.
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw IOException("not an image")
                // A view may be touched only on the main thread, hence the post.
                YYTaskExecutor.postToMainThread { imageView.setImageBitmap(bitmap) }
            } catch (e: IOException) {
                // Only IOException is caught, and the view keeps whatever it showed before.
                MLog.error(TAG, "load $url failed: $e")
            }
        }
    }
}
