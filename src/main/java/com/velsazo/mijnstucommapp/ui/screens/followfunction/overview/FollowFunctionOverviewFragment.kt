/*
 * Lists the people being followed in a RecyclerView. The list uses a BindingListAdapter whose item
 * layout is bound to this fragment's view model. The view model is refreshed on every resume. The
 * static updateDevices pushes a new list into whichever BindingListAdapter the RecyclerView
 * already holds, so lists only show after setupAdapter has run.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.util.ViewUtils
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.databinding.FollowFunctionFragmentOverviewBinding

class FollowFunctionOverviewFragment :
    BaseFragment<FollowFunctionFragmentOverviewBinding, FollowFunctionOverviewViewModel>() {

    private fun setupAdapter() {
        // The adapter is created once per view, and the same view model instance is shared by
        // every item row.
        val adapter = BindingListAdapter<ExternalDevice>(
            layoutId = R.layout.follow_function_person_following_item,
        )
        // 62 is the data binding variable id the item layout uses for the view model
        adapter.setVariable(BR.viewModel, viewModel)

        binding.rvPersonsFollowing.adapter = adapter
        // With nested scrolling off, scroll gestures are not passed on to a nested-scrolling
        // parent.
        binding.rvPersonsFollowing.isNestedScrollingEnabled = false
    }


    override fun onResume() {
        super.onResume()
        // The refresh runs each time the fragment returns to the foreground, including on its
        // first appearance.
        viewModel.refresh()
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.mainSwipe)

        // This runs after super.onViewCreated, so the binding is available when the adapter is
        // attached.
        setupAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.follow_function_fragment_overview
    }

    companion object {
        @JvmStatic
        fun updateDevices(
            recyclerView: RecyclerView,
            list: List<ExternalDevice>?,
        ) {
            // If no adapter is set yet, the list is dropped rather than stored for later.
            if (recyclerView.adapter == null) return
            val adapter = recyclerView.adapter
                    as BindingListAdapter<ExternalDevice>?
            adapter?.submitList(list)
        }
    }
}
