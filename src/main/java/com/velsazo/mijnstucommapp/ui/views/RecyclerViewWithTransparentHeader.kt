package com.velsazo.mijnstucommapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose first row is a transparent spacer over the views behind the list: a touch that
 * starts on that row is not taken, so it reaches those views.
 */
class RecyclerViewWithTransparentHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val child = findChildViewUnder(event.x, event.y)
            if (child != null && getChildAdapterPosition(child) == 0 && adapter?.getItemViewType(0) == HEADER_VIEW_TYPE) return false
        }
        return super.dispatchTouchEvent(event)
    }

    companion object {
        /** The view type the adapters give their transparent first row. */
        const val HEADER_VIEW_TYPE = 0
    }
}
