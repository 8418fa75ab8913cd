/*
 * Shows the issue list held by TorvaLinOverviewViewModel and asks the view model to reload it on
 * every resume. onViewCreated builds the adapter from the view model and the view lifecycle, then
 * adds a layout listener and colors the refresh layout and progress bar. updateList is the static
 * entry that pushes a new list into the adapter the list holds. The outer scroll view does the
 * scrolling, and scrollToTop moves that view.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.overview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewFragmentBinding2 as StudentSupportOverviewFragmentBinding
import app.torvalin.overview.TorvaLinOverviewAdapter
import app.util.ViewUtils

class TorvaLinOverviewFragment: BaseFragment<StudentSupportOverviewFragmentBinding, TorvaLinOverviewViewModel>() {

    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private lateinit var adapter: TorvaLinOverviewAdapter

    override fun getLayoutId() = R.layout.student_support_overview_fragment

    override fun onResume() {
        super.onResume()
        viewModel.refreshIssues()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()

        // This call must come after setupAdapter because adapter is lateinit, and reading it
        // before assignment throws.
        observeLayoutChanges(adapter)

        ViewUtils.applyRefreshLayoutColors(binding.srlTorvaLinOverview)

        ViewUtils.setProgressBarColor(binding.pbTorvaLinOverview, viewModel.iconColor)
    }

    override fun scrollToTop() {
        binding.scrollTorvaLinOverview.smoothScrollTo(0,0)
    }

    private fun setupAdapter() {
        adapter = TorvaLinOverviewAdapter(viewModel, viewLifecycleOwner)
        binding.rvTorvaLinOverview.setAdapter(adapter)
        // The list sits inside scrollTorvaLinOverview, so the outer scroll view does the
        // scrolling rather than the list.
        binding.rvTorvaLinOverview.setNestedScrollingEnabled(false)
    }

    private fun observeLayoutChanges(adapter: TorvaLinOverviewAdapter?) {
        // On each layout change, the list's measured height is handed to setHighlightedPosition,
        // not an item index.
        binding.rvTorvaLinOverview.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            adapter?.setHighlightedPosition(view.measuredHeight)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmStatic fun updateList(recyclerView: RecyclerViewWithTransparentHeader, issues: List<Issue>?) {
            // If the list has no adapter, this does nothing. If it has an adapter of another type,
            // the cast throws.
            val adapter = recyclerView.adapter as TorvaLinOverviewAdapter?
            adapter?.updateIssues(issues)
        }
    }
}
