/*
 * Shows dashboard items in a RecyclerView and keeps swipe-to-refresh enabled or disabled as the
 * view model says. onViewCreated sets the adapter. The "dashboardItems" binding adapter later
 * casts the RecyclerView's adapter back to that type to push item lists. Retry events report the
 * current refresh-enabled flag to the view model, and refreshState sets that flag.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard

import android.os.Bundle
import android.view.View
import androidx.databinding.BindingAdapter
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijnstucommapp.databinding.DashboardFragmentBinding as DashboardBinding
import app.util.ViewUtils

/**
 * A simple fragment which will show the dashboard.
 */
class DashboardFragment : BaseFragment<DashboardBinding, DashboardViewModel>() {

    override fun getLayoutId(): Int
        = R.layout.dashboard_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be attached before binding delivers items, because setItems casts this adapter.
        binding.rvDashboard.adapter = DashboardItemsAdapter(viewModel, viewLifecycleOwner)
        // Stops the list from passing its scrolls to a nested-scrolling parent.
        binding.rvDashboard.isNestedScrollingEnabled = false

        ViewUtils.applyRefreshLayoutColors(binding.srlDashboard)

        observeViewModel()
    }

    private fun observeViewModel() {
        // The flag is read when each event fires, not when the observer is registered.
        viewModel.retryEvent.observe(viewLifecycleOwner) { viewModel.updateRefreshRequested(binding.srlDashboard.isEnabled) }

        viewModel.refreshState.observe(viewLifecycleOwner) { isEnabled ->
            binding.srlDashboard.isEnabled = isEnabled!!
        }
    }

    override fun scrollToTop() {
        binding.rvDashboard.scrollToPosition(0)
    }

    companion object {
        @BindingAdapter("dashboardItems")
        @JvmStatic
        fun setItems(recyclerViewWithTransparentHeader: RecyclerViewWithTransparentHeader, items: List<DashboardItem>?) {
            // A null list is ignored, so the adapter keeps its current items.
            if (items != null) {
                // The cast throws if no adapter is set or another adapter type is attached.
                val adapter = recyclerViewWithTransparentHeader.adapter as DashboardItemsAdapter
                adapter.setItems(items)
            }
        }
    }
}
