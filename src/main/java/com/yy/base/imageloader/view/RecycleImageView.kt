/*
 * An open ImageView kind built on YYImageView, taking the XML-inflation constructor.
 */
package com.yy.base.imageloader.view

import android.content.Context
import android.util.AttributeSet
import com.yy.base.memoryrecycle.views.YYImageView

open class RecycleImageView(context: Context, attrs: AttributeSet?) : YYImageView(context, attrs)
