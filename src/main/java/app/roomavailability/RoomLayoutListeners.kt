package app.roomavailability

import android.view.View
import android.view.ViewTreeObserver

/**
 * Shape the cards of the first and last found room once they are laid out: the only room gets the
 * header card's top corners, the last of several the flat bottom margin.
 */
class ItemLayoutChangeListener(private val holder: RoomViewHolder, private val adapter: RoomAvailabilityAdapter) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        v.removeOnLayoutChangeListener(this)
        holder.applyHeaderCardMargins()
    }
}

class GlobalLayoutListener(private val holder: RoomViewHolder, private val adapter: RoomAvailabilityAdapter) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        holder.itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        holder.applyFlatCardMargins()
    }
}

class RootLayoutChangeListener(private val holder: RoomViewHolder, private val adapter: RoomAvailabilityAdapter) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        v.removeOnLayoutChangeListener(this)
        holder.applyFlatCardMargins()
    }
}
