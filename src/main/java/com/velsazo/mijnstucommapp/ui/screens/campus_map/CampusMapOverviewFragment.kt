/*
 * Lists the campus buildings from the activity-scoped CampusMapViewModel inside a scroll view and
 * applies the shared pull-to-refresh colours.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.velsazo.deltion.R

import app.campusmap.CampusMapAdapter
import app.ui.base.BaseFragment
import app.util.ViewUtils

import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewFragmentBinding as CampusMapOverviewBinding

class CampusMapOverviewFragment : BaseFragment<CampusMapOverviewBinding, CampusMapViewModel>() {

    override fun scrollToTop() = binding.scrollView.smoothScrollTo(0, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buildingsAdapter = CampusMapAdapter(viewModel.buildings, viewModel, viewLifecycleOwner)
        // Nested scrolling is off so the list scrolls with the outer scroll view, which is the
        // view that scrollToTop moves.
        binding.buildingsList.setNestedScrollingEnabled(false)
        binding.buildingsList.adapter = buildingsAdapter
        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout)
    }

    /**
     * Scoped to the activity so the detail screen sees the building chosen here.
     */
    override fun createViewModelProvider() = activity?.let { ViewModelProvider(it) }!!

    override fun getLayoutId(): Int = R.layout.campus_map_overview_fragment
}
