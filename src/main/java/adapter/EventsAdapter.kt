/*
 * Shows events as a paged list whose last bound row calls the view model's loadMore. Each inflated
 * row binding gets the shared view model, and each bind sets that row's event.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel
import com.velsazo.mijnstucommapp.databinding.EventsOverviewItemBinding

/** The event list, paged through the view model. */
class EventsAdapter(private val viewModel: EventsViewModel) :
    PagedListAdapter<Event, EventsOverviewItemBinding>(viewModel::loadMore) {

    /**
     * Only a real change of height rebinds every row, so a list that grew can now reach its last
     * row and load more.
     */
    fun onHeightChanged(height: Int) = heightChanged(height)

    override fun inflate(parent: ViewGroup): EventsOverviewItemBinding =
        EventsOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.setViewModel(viewModel) }

    override fun bind(binding: EventsOverviewItemBinding, item: Event) = binding.setEvent(item)
}
