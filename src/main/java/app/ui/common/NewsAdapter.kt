package app.ui.common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DimensionUtils

/**
 * Page indicator of a horizontal list: one dot per item below the items, the dot of the first
 * visible item in [color], the others grey.
 */
class NewsAdapter(private val color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = DimensionUtils.dpToPx(4).toFloat()
    private val height = DimensionUtils.dpToPx(20)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val step = radius * 4
        val startX = (parent.width - step * (count - 1)) / 2f
        val y = parent.height - height / 2f
        for (i in 0 until count) {
            paint.color = if (i == active) color else Color.LTGRAY
            c.drawCircle(startX + i * step, y, radius, paint)
        }
    }
}
