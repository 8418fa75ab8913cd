/*
 * Shows the results list in a RecyclerView with a transparent header, backed by a ResultsAdapter
 * that reads from the view model under the view's lifecycle. onViewCreated sets up the list first,
 * then the swipe-refresh colors, the progress bar color and keyboard hiding on touch. A
 * layout-change listener copies the list's measured height into the adapter's header height on
 * every relayout. The static updateResults pushes a date-grouped result map into the adapter of a
 * given header view and does nothing when the view, its adapter or the map is null.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.overview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewFragmentBinding as ResultsOverviewBinding
import org.joda.time.DateTime
import results.ResultsAdapter

class ResultsOverviewFragment : BaseFragment<ResultsOverviewBinding, ResultsOverviewViewModel>() {

    override fun getLayoutResId(): Int =
        R.layout.results_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupResults()
        setupSwipeRefresh()
    }

    private fun setupResults() {
        val adapter = ResultsAdapter(viewModel, viewLifecycleOwner)
        binding.rvResultsOverview.adapter = adapter
        binding.rvResultsOverview.isNestedScrollingEnabled = false
        attachLayoutListener(adapter)
    }

    /**
     * Runs after every layout pass of the list, so the header height follows size changes such as
     * rotation.
     */
    private fun attachLayoutListener(adapter: ResultsAdapter) {
        binding.rvResultsOverview.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onAdapterLayoutChanged(adapter, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun onAdapterLayoutChanged(
        adapter: ResultsAdapter,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Only the measured height is used; the new and old bounds are ignored. A list measured at
        // 1200 px sets a 1200 px header.
        adapter.setHeaderHeight(view.measuredHeight)
    }

    private fun setupSwipeRefresh() {
        ViewUtils.applyRefreshLayoutColors(binding.srlResultsOverview)
        ViewUtils.setProgressBarColor(binding.pbResultsOverview, viewModel.iconColor)

        ViewUtils.setupTouchToHideKeyboard(binding.srlResultsOverview, activity)
    }

    override fun scrollToTop() {
        // Position 0 is the adapter's first item.
        binding.rvResultsOverview.scrollToPosition(0)
    }

    companion object {
        @JvmStatic
        fun updateResults(header: RecyclerViewWithTransparentHeader?, results: Map<DateTime, List<Result>>?) {
            if (results != null && header != null && header.adapter != null) {
                // The header's adapter must be a ResultsAdapter; any other adapter type makes this
                // cast throw ClassCastException.
                val adapter = header.adapter as ResultsAdapter?
                adapter!!.setResults(results)
            }
        }
    }
}
