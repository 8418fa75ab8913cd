/*
 * Replaces the Scroller that a ViewPager uses, so page moves decelerate over a fixed duration.
 */
package widget

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/** A ViewPager scroller that moves between pages at one fixed, calm speed. */
class ViewPagerScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
    /**
     * The caller's duration is ignored; every scroll takes 600 ms.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) =
        super.startScroll(startX, startY, dx, dy, DURATION_MS)

    /**
     * Pinned too, instead of Scroller's default duration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) =
        super.startScroll(startX, startY, dx, dy, DURATION_MS)

    private companion object {
        const val DURATION_MS = 600
    }
}
