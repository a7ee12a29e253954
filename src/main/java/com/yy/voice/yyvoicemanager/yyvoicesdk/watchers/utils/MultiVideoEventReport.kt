package com.yy.voice.yyvoicemanager.yyvoicesdk.watchers.utils

import com.yy.base.logger.MLog

/** Reports of the social elements shown on a seat, one log line each. */
object MultiVideoEventReport {
    /**
     * Each element is tagged with a fixed label: age, constellation or coord.
     */
    fun socialElementsAgeShowReport(channelId: String, uid: Long) = report("age", channelId, uid)

    fun socialElementsConstellationShowReport(channelId: String, uid: Long) = report("constellation", channelId, uid)

    fun socialElementsCoordShowReport(channelId: String, uid: Long) = report("coord", channelId, uid)

    /**
     * A report is only an info log line, with channelId and uid in the text.
     */
    private fun report(element: String, channelId: String, uid: Long) {
        MLog.info("MultiVideoEventReport", "social element $element shown, channel $channelId, uid $uid")
    }
}
