package com.yy.base.utils

import java.time.LocalDate
import java.time.Period

/**
 * A birthday after today gives a negative count, not 0.
 */
object DateUtils {
    /** Full years from a "yyyy-MM-dd" [birthday] to today; 0 when it can't be read. */
    fun getAge(birthday: String): Int =
        runCatching { Period.between(LocalDate.parse(birthday), LocalDate.now()).years }.getOrDefault(0)
}
