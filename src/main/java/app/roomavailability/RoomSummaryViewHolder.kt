package app.roomavailability

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding as RoomSummaryBinding

/** The search card row; its status text follows the view model while the screen's view lives. */
class RoomSummaryViewHolder(binding: RoomSummaryBinding, lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.lifecycleOwner = lifecycleOwner
    }
}
