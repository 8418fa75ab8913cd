/*
 * Runs the walkthrough as a ViewPager whose adapter is built from the view model. The view model's
 * currentPage and pages LiveData drive the pager position, the indicator colours and the page
 * count. onCreate creates the adapter before it starts observing, because the pages observer
 * writes into that adapter. The pager's internal scroller is swapped through reflection, and in
 * dark mode the navigation bar is set to black.
 */
package com.velsazo.mijnstucommapp.ui.screens.walkthrough

import android.graphics.Color
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.WalkThroughActivityBinding as WalkThroughBinding
import pager.WalkThroughPagerAdapter
import app.ui.base.BaseNavActivity
import widget.ViewPagerScroller

class WalkThroughActivity : BaseNavActivity<WalkThroughBinding, WalkThroughViewModel>() {

    override fun getLayoutId() = R.layout.walk_through_activity

    private var pagerAdapter: WalkThroughPagerAdapter? = null

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)

        // The adapter is registered as both page-change listener and adapter, so swipes reach the
        // same object that was given the view model.
        pagerAdapter = WalkThroughPagerAdapter(viewModel).apply {
            binding.viewPager.addOnPageChangeListener(this)
            binding.viewPager.adapter = this
        }

        setupViewPagerScroller()
        observeViewModel()
    }

    override fun applyNavigationBarColor() {
        // Only dark mode changes the bar; otherwise the window keeps whatever colour it already
        // had.
        if(viewModel.isDarkModeEnabled) {
            window.navigationBarColor = Color.BLACK
        }
    }

    private fun observeViewModel() {
        // A null page returns early, which leaves both the pager and the indicator untouched.
        viewModel.currentPage.observe(this) { currentPage ->
            currentPage?.also { binding.viewPager.currentItem = it }
                    ?: return@observe

            binding.pageIndicator.setIndicatorColors(currentPage)
        }

        // A null list still sets the indicator to zero pages, while the adapter receives null.
        viewModel.pages.observe(this) { pages ->
            pagerAdapter?.pages = pages
            (pages?.size ?: 0).also { binding.pageIndicator.amountOfPages = it }
        }
    }

    /**
     * Replaces the ViewPager's internal scroller through reflection.
     */
    private fun setupViewPagerScroller() {
        // If the field lookup or the set throws, the error is logged and the pager keeps its
        // default scroller.
        try {
            val scrollerFld = ViewPager::class.java!!.getDeclaredField("mScroller")
            scrollerFld.isAccessible = true

            val underlyingContext = binding.viewPager.context
            val customFixedSpeedScroller = ViewPagerScroller(underlyingContext)

            scrollerFld.set(binding.viewPager, customFixedSpeedScroller)
        } catch (e: Exception) {
            viewModel.logger.error("${logTag}_setupViewPagerScroller() - something went wrong", Throwable(e))
        }
    }
}
