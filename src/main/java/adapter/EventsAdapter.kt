package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel
import n9.EventsOverviewItemBinding

/**
 * The event list. Showing its last row asks the view model for the next page; a new list height
 * (after a resize) rebinds the rows, so a list that now shows its last row asks too.
 */
class EventsAdapter(private val viewModel: EventsViewModel) : RecyclerView.Adapter<EventsAdapter.Holder>() {
    private val items = ArrayList<Event>()
    private var listHeight = 0

    class Holder(val binding: EventsOverviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<Event>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun onHeightChanged(height: Int) {
        if (height == listHeight) return
        listHeight = height
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(EventsOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            it.setViewModel(viewModel)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.setEvent(items[position])
        holder.binding.executePendingBindings()
        if (position == items.size - 1) viewModel.loadMore()
    }
}
