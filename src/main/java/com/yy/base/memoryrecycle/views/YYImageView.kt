/*
 * An open ImageView kind with the two-argument constructor XML inflation uses.
 */
package com.yy.base.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class YYImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
