/*
 * Rebuilds its dots whenever amountOfPages is set and recolours them through setIndicatorColors,
 * which also remembers the page so a later rebuild keeps it highlighted.
 */
package widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velsazo.deltion.R

/** A row of dots, one per page; the dot of the page shown is coloured. */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var amountOfPages: Int = 0
        set(value) {
            field = value
            removeAllViews()
            // Eight density-independent pixels: at density 2 each dot is 16 px with 8 px margins
            // on each side.
            val size = (8 * resources.displayMetrics.density).toInt()
            repeat(value) {
                addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
            }
            setIndicatorColors(selected)
        }

    private var selected = 0

    fun setIndicatorColors(currentPage: Int) {
        selected = currentPage
        for (i in 0 until childCount) {
            // A page outside 0 until childCount leaves every dot gray.
            val color = if (i == currentPage) R.color.default_blue else R.color.bg_light_gray
            // Each call gives every dot a new oval drawable.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, color))
            }
        }
    }
}
