/*
 * Shows one buddy's profile and its detail rows, using the parent fragment's view model rather
 * than a view model of its own. The buddy is read from the fragment arguments under the "BUDDY"
 * key, which openBuddyDetail uses. It is bound to the layout, and its detail rows come from
 * buildBuddyDetails.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.ui.base.DetailItem
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.databinding.BuddyDetailFragmentBinding as FragmentBuddyDetailBinding

class BuddyDetailFragment : BaseFragment<FragmentBuddyDetailBinding, BuddyBeginnerViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_detail_fragment

    // shares the view model of the parent fragment
    override fun createViewModelProvider(): ViewModelProvider = ViewModelProvider(requireParentFragment())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BindingListAdapter<DetailItem>(R.layout.item_generic_detail)
        // 62 is the generated binding variable id for the view model
        adapter.setVariable(BR.viewModel, viewModel)
        binding.rvDetails.adapter = adapter
        binding.rvDetails.setNestedScrollingEnabled(false)

        // Without arguments, no buddy is bound and the list stays empty.
        arguments?.also {
            // The non-null cast fails if no Buddy was stored under "BUDDY".
            val selectedBuddy = it.getSerializable("BUDDY") as Buddy
            binding.setBuddy(selectedBuddy)
            adapter.submitList(viewModel.buildBuddyDetails(selectedBuddy))
            // Applies the buddy binding immediately instead of on the next frame, so the header
            // and rows appear together.
            binding.executePendingBindings()
        }
    }
}
