package com.velsazo.mijnstucommapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A scroll view over a header image: a touch that starts on the transparent top of its content
 * (the first [setTransparentHeaderHeight] pixels) is not taken, so it reaches the image behind.
 */
class ScrollViewWithTransparentHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    private var transparentHeaderHeight = 0

    fun setTransparentHeaderHeight(height: Int) {
        transparentHeaderHeight = height
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && event.y + scrollY < transparentHeaderHeight) return false
        return super.dispatchTouchEvent(event)
    }
}
