/*
 * Shows the talent overview: a GIF profile image loaded with Glide, a list of matches and a
 * swipe-refresh layout. onViewCreated installs the list adapter first, because the static
 * "matches" binding adapter only forwards a match list to an adapter that already exists.
 * scrollToTop scrolls the outer scroll view, since the matches list has nested scrolling turned
 * off.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.overview

import android.os.Bundle
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.databinding.TalentOverviewFragmentBinding
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.util.ViewUtils

class TalentOverviewFragment : BaseFragment<TalentOverviewFragmentBinding, TalentOverviewViewModel>() {
    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun loadImage() {
        Glide.with(this).asGif().load(viewModel.userImage).into(binding.imageView)
    }

    private fun setupList() {
        val viewBinder = BindingListAdapter<Match>(R.layout.talent_overview_list_item)
        // Binding variable id
        viewBinder.setVariable(BR.viewModel, viewModel)
        binding.matchesList.adapter = viewBinder
        // With nested scrolling off, the list scrolls as part of the enclosing scroll view and not
        // on its own.
        binding.matchesList.isNestedScrollingEnabled = false
    }

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        loadImage()
    }

    // DataBinding
    override fun getLayoutId(): Int = R.layout.talent_overview_fragment

    // ViewAdapters
    companion object {
        @BindingAdapter("matches")
        @JvmStatic
        fun setMatches(recyclerView: RecyclerView, list: List<Match>?) {
            // Nothing is submitted while the adapter or the list is null, so a list that arrives
            // before setupList ran is not shown.
            if (recyclerView.adapter != null && list != null) (recyclerView.adapter as BindingListAdapter<Match>).submitList(list)
        }
    }
}
