/*
 * Lists the events from the view model in a RecyclerView through an EventsAdapter that holds the
 * same view model. The adapter is created first, so the layout listener and the events observer
 * find it set. Each layout change passes the list's measured height to the adapter, and each
 * non-empty list emission replaces the adapter's items.
 */
package com.velsazo.mijnstucommapp.ui.screens.events.overview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel
import adapter.EventsAdapter
import com.velsazo.mijnstucommapp.databinding.EventsOverviewFragmentBinding as EventsOverviewBinding

class EventsOverviewFragment : BaseFragment<EventsOverviewBinding, EventsViewModel>() {

    override fun getLayoutResId(): Int
        = R.layout.events_overview_fragment

    private var adapter: EventsAdapter? = null

    private fun setupLayoutListener() {
        // Runs on every layout change, including the first, so the adapter always knows the
        // current viewport height.
        binding.rvEventsOverview.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            adapter?.onHeightChanged(view.measuredHeight)
        }
    }

    private fun submitEvents(items: List<Event>?) {
        // Null or empty emissions are ignored, so the adapter keeps showing the previous items.
        if (!items.isNullOrEmpty()) {
            adapter?.setItems(items)
        }
    }

    private fun observeEvents() {
        viewModel.events.observe(viewLifecycleOwner, { list ->
            submitEvents(list)
        })
    }

    override fun scrollToTop() {
        binding.rvEventsOverview.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = EventsAdapter(viewModel)

        binding.rvEventsOverview.adapter = adapter

        setupLayoutListener()

        ViewUtils.applyRefreshLayoutColors(binding.srlEventsOverview)

        // The progress bar takes the view model's icon color rather than a color from the layout.
        ViewUtils.setProgressBarColor(binding.pbEventsOverview, viewModel.iconColor)

        observeEvents()
    }

}
