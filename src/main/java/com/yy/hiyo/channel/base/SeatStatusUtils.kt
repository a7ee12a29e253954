package com.yy.hiyo.channel.base

/** A seat status is a set of bit flags; a seat may be both forbidden and closed. */
object SeatStatusUtils {
    /**
     * Example: status 3 is both forbidden and closed, and 0 is neither.
     */
    const val MIC_FORBIDDEN = 1
    const val MIC_CLOSE = 1 shl 1

    fun isMicForbidden(status: Int): Boolean = status and MIC_FORBIDDEN != 0

    fun isMicClose(status: Int): Boolean = status and MIC_CLOSE != 0
}
