package com.yy.base.utils

/**
 * Example: 120 gives "?thumbnail=120x120". It starts with "?", so it fits only a URL without a
 * query.
 */
object YYImageUtils {
    /** The URL suffix that asks the image server for a [size] x [size] px thumbnail. */
    fun getThumbnailPostfix(size: Int): String = "?thumbnail=${size}x$size"
}
