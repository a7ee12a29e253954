package com.yy.appbase.util

import java.time.LocalDate

object ZodiacUtils {
    /**
     * SIGNS[m] is the sign that is current at the start of month m, counting January as 0.
     */
    private val SIGNS = arrayOf(
        "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    )

    /** For each month from January, the day on which the next sign begins. */
    private val CUSP_DAYS = intArrayOf(20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22)

    /** The zodiac sign of a "yyyy-MM-dd" [birthday]; empty when it can't be read. */
    fun getZodiac(birthday: String): String {
        // Any text LocalDate can't parse, including an empty string, gives "".
        val date = runCatching { LocalDate.parse(birthday) }.getOrNull() ?: return ""
        val month = date.monthValue - 1
        // Example: March 25 is month 2, and 25 is at least 21, so index 3 gives Aries. December 22
        // wraps to index 0, Capricorn.
        return SIGNS[if (date.dayOfMonth < CUSP_DAYS[month]) month else (month + 1) % 12]
    }
}
