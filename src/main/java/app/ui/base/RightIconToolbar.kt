package app.ui.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.velsazo.deltion.R

/** A screen's title bar with one action icon at its right end. */
class RightIconToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val title = TextView(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    val rightIcon = ImageButton(context).also {
        it.id = R.id.toolbar_right_icon
        it.setImageResource(R.drawable.ic_filter)
        addView(it)
    }

    fun setRightIconClickRunnable(action: Runnable) = rightIcon.setOnClickListener { action.run() }
}
