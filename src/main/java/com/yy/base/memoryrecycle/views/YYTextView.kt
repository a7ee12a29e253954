/*
 * An open TextView kind with the two-argument constructor XML inflation uses.
 */
package com.yy.base.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class YYTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
