/*
 * Draws page dots below a horizontal RecyclerView. Each child gets a bottom inset as high as the
 * dot strip. After the children are drawn, one dot per item is painted, evenly spaced and centred.
 * The dot of the first fully visible item has full colour and the rest are faded.
 */
package adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

/**
 * Page dots under a horizontal carousel, one a page, the shown page's dot in [color] and the
 * others faded.
 */
class NewsAdapter(private val color: Int) : RecyclerView.ItemDecoration() {
    private val radius = DimensionUtils.dpToPx(3).toFloat()
    private val gap = DimensionUtils.dpToPx(8).toFloat()
    private val height = DimensionUtils.dpToPx(20)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // Zero or one item draws no dots, but the inset stays.
        if (count < 2) return
        // If no item is fully visible this is RecyclerView.NO_POSITION (-1), which matches no dot,
        // so all dots fade. Any other layout manager gives 0.
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
        val width = (count - 1) * gap
        // For example, 3 items span 2 gaps of 8dp between the outer dot centres, so the row starts
        // at (parent width - 16dp) / 2.
        val startX = (parent.width - width) / 2f
        // The dots sit in the middle of the inset that getItemOffsets reserved at the bottom.
        val y = parent.height - height / 2f
        for (i in 0 until count) {
            paint.color = if (i == active) color else ColorUtils.setAlphaComponent(color, 0x55)
            canvas.drawCircle(startX + i * gap, y, radius, paint)
        }
    }
}
