/*
 * Lists the user's buddies in a RecyclerView placed inside a scroll view, using a binding adapter
 * whose rows get the shared view model as a binding variable. The list comes from the view model's
 * buddies LiveData, observed for the lifetime of the fragment's view. The refresh layout and
 * progress bar are coloured once the view exists.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.databinding.BuddyBeginnerOverviewFragmentBinding as FragmentBuddyBeginnerOverviewBinding
import app.util.ViewUtils

class BuddyBeginnerOverviewFragment : BaseFragment<FragmentBuddyBeginnerOverviewBinding, BuddyBeginnerViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_beginner_overview_fragment

    private fun setupAdapter(): BindingListAdapter<Buddy> {
        val adapter = BindingListAdapter<Buddy>(R.layout.buddy_overview_list_item)
        // 62 is the generated binding variable id for the view model
        adapter.setVariable(BR.viewModel, viewModel)
        binding.rvBuddyBeginner.adapter = adapter
        // Nested scrolling is turned off so the outer scroll view, the one scrollToTop moves, does
        // the scrolling rather than the list.
        binding.rvBuddyBeginner.isNestedScrollingEnabled = false
        return adapter
    }

    private fun observeBuddies(adapter: BindingListAdapter<Buddy>) {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a fresh observer when it is recreated.
        viewModel.getBuddiesLiveData().observe(viewLifecycleOwner) { buddies ->
            updateAdapter(adapter, buddies)
        }
    }

    private fun updateAdapter(adapter: BindingListAdapter<Buddy>, buddies: List<Buddy>?) {
        adapter.submitList(buddies)
    }

    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached and given its variable before observing, so the first emitted
        // list lands in a fully configured adapter.
        observeBuddies(setupAdapter())
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbBuddyBeginner, viewModel.iconColor)
    }
}
