/*
 * Shows the FAQ list through a FaqAdapter fed from the view model's faqList. After every layout
 * change, the RecyclerView's measured height is passed to the adapter. The adapter is built before
 * observeFaqs runs, because each emission is handed to it.
 */
package com.velsazo.mijnstucommapp.ui.screens.faq

import android.os.Bundle
import android.view.View
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import app.faq.FaqAdapter
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.mijnstucommapp.databinding.FaqFragmentBinding as FaqBinding

class FaqFragment : BaseFragment<FaqBinding, FaqViewModel>() {
    override fun getLayoutId() = R.layout.faq_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val faqAdapter = setupAdapter()

        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbFaq, viewModel.iconColor)

        observeFaqs(faqAdapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    private fun setupAdapter(): FaqAdapter {
        val faqAdapter = FaqAdapter(viewModel)
        binding.rvFaq.adapter = faqAdapter
        // This fires on every layout pass, including resizes, so the adapter gets the current
        // height each time; the position arguments are not used.
        binding.rvFaq.addOnLayoutChangeListener { rvView: View, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateAdapterHeight(faqAdapter, rvView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        return faqAdapter
    }

    private fun updateAdapterHeight(faqAdapter: FaqAdapter, rvView: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        faqAdapter.setViewportHeight(rvView.measuredHeight)
    }

    private fun observeFaqs(faqAdapter: FaqAdapter) {
        viewModel.faqList.observe(
            viewLifecycleOwner
        ) { faqItems -> submitFaqItems(faqAdapter, faqItems) }
    }

    private fun submitFaqItems(faqAdapter: FaqAdapter, faqItems: List<DynamicContent>) {
        // Only the first DynamicContent's items are shown. An empty list is skipped, so the
        // adapter keeps whatever items it already had.
        if (faqItems.isNotEmpty()) {
            faqAdapter.setFaqItems(faqItems.first().items)
        }
    }

    override fun scrollToTop() {
        // Jumps to the first row without animation.
        binding.rvFaq.scrollToPosition(0)
    }
}
