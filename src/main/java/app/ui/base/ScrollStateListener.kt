package app.ui.base

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** Told when a scroll container's content reaches (or leaves) its end. */
interface ScrollStateListener {
    fun onScrollStateChanged(hasReachedEnd: Boolean)
}

/** A NestedScrollView that tells its [scrollStateListener] whether the bottom has been reached. */
class ScrollStateNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {
    var scrollStateListener: ScrollStateListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        scrollStateListener?.onScrollStateChanged(t + height >= child.height)
    }
}
