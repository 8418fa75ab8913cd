/*
 * Shows the news list from NewsViewModel in a RecyclerView and keeps the adapter updated with the
 * list's measured height after each layout change. Each non-empty news emission goes to the
 * adapter. Then any content_item_id argument is passed to the view model and removed, so only the
 * first such emission reports a pending item. The adapter is created in onViewCreated, before the
 * layout listener and the observer that both use it.
 */
package com.velsazo.mijnstucommapp.ui.screens.news.newsoverview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel
import com.velsazo.mijnstucommapp.databinding.NewsOverviewFragmentBinding
import news.NewsAdapter
import app.util.ViewUtils

class NewsOverviewFragment : BaseFragment<NewsOverviewFragmentBinding, NewsViewModel>() {
    private var adapter: NewsAdapter? = null

    override fun getLayoutId(): Int
        = R.layout.news_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NewsAdapter(viewModel).also { binding.rvNewsOverview.adapter = it }
        addLayoutListener()
        ViewUtils.applyRefreshLayoutColors(binding.srlNewsOverview)
        ViewUtils.setProgressBarColor(binding.pbNewsOverview, viewModel.iconColor)

        observeNews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun scrollToTop() {
        binding.rvNewsOverview.scrollToPosition(0)
    }

    private fun addLayoutListener() {
        // Fires on every layout pass, not only the first, so a resized list height still reaches
        // the adapter.
        binding.rvNewsOverview.addOnLayoutChangeListener { view: View, _, _, _, _, _, _, _, _ ->
            onLayoutChange(view)
        }
    }

    private fun onLayoutChange(view: View) {
        adapter?.setListHeight(view.measuredHeight)
    }

    private fun observeNews() {
        viewModel.newsLiveData.observe(viewLifecycleOwner) {
            list -> onNewsLoaded(list)
        }
    }

    private fun onNewsLoaded(list: List<News>?) {
        if (list != null && list.isNotEmpty()) {
            adapter?.setItems(list)
            // getInt yields 0 when the key is missing, so hasContentItemId is what tells the view
            // model whether the id is real.
            viewModel.onNewsIdClicked(hasContentItemId(), getContentItemId())
            arguments?.remove("content_item_id")
        }
    }

    private fun getContentItemId(): Int? {
        return if (arguments != null) arguments!!.getInt("content_item_id") else null
    }

    private fun hasContentItemId(): Boolean {
        return if (arguments != null) arguments!!.containsKey("content_item_id") else false
    }
}
