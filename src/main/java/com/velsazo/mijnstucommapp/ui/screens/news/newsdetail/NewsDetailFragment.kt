/*
 * Shows one news item, passed in as the serialized "news" argument, and fits the header image and
 * content area around it. It shares the item whenever the shared view model emits selectedNews.
 * onViewCreated binds the argument before sizing, because sizing reads the bound item's image URL.
 * A global layout listener waits for the measured header height. The gradient foreground is only
 * applied on Android M and later.
 */
package com.velsazo.mijnstucommapp.ui.screens.news.newsdetail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel

import app.ui.base.BaseFragment
import app.util.Analytics
import app.util.CommonIntentsUtils
import app.util.DimensionUtils

import com.velsazo.mijnstucommapp.databinding.NewsDetailFragmentBinding as NewsDetailBinding

class NewsDetailFragment : BaseFragment<NewsDetailBinding, NewsViewModel>() {

    @LayoutRes
    protected override fun getLayoutId(): Int
        = R.layout.news_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before sizeHeaderImage, which reads binding.news.
        bindNewsArgument()
        sizeHeaderImage()
        observeSelectedNews()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setForeground only exists from API 23, so older devices show the header without
            // the gradient.
            binding.headerImage.foreground = this.context?.let { ContextCompat.getDrawable(it, R.drawable.header_gradient) }
        }
    }

    private fun shareNews(news: News) {
        val title = news.title
        val description = news.description
        // A null description is shared as an empty string. The analytics event then records the
        // item's id.
        CommonIntentsUtils.shareText(title, description ?: "")
        val bundle = Bundle()
        bundle.putInt("news_id", news.id)
        Analytics.logEvent("share_news", bundle)
    }

    private fun bindNewsArgument() {
        val passedArguments = this.arguments
        if (passedArguments != null) {
            val news : News = passedArguments.getSerializable("news") as News
            binding.news = news
            // Applies the binding at once, so the views show the item before the header is sized.
            binding.executePendingBindings()

        } else {
            // The error is logged, not thrown. binding.news stays unset, so sizeHeaderImage skips
            // the image-height step.
            val message = logTag + "_setPassedNewsItemOnBinding: getArguments == null!"
            viewModel.logger.error(message, IllegalStateException(message))
        }

    }

    private fun sizeHeaderImage() {
        val contentOverlapDp = 20

        val url = binding.news?.imageUrl
        // Only items with an image URL get the taller transparent header height.
        if (!url.isNullOrEmpty()) {
            // getDimension gives pixels as a Float. It is truncated to Int and used as is.
            val imageHeight = resources.getDimension(R.dimen.news_detail_header_image_height_with_image).toInt()
            binding.headerLayout.setTransparentHeaderHeight(imageHeight)
        }

        val viewTreeObserver = binding.root.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            // A zero height means the image is not yet measured, so the listener keeps waiting. It
            // removes itself after the first positive height, so the adjustment happens once. If
            // dpToPx(20) gives 40 px, a 600 px image leaves a 560 px content height.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    val imageHeight = binding.headerImage.measuredHeight
                    if (imageHeight > 0) {
                        val adjustment = DimensionUtils.dpToPx(contentOverlapDp)
                        // Content height is the measured image height minus the overlap.
                        binding.contentLayout.layoutParams.height = imageHeight - adjustment
                        binding.contentLayout.requestLayout()
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                }
            })
        }
    }

    private fun observeSelectedNews() {
        // Tied to viewLifecycleOwner, so sharing stops when the view is destroyed. Each new
        // selected item is shared once.
        viewModel.selectedNews.observe(viewLifecycleOwner, Observer<News> { news ->
            onSelectedNewsChanged(news)
        })
    }

    private fun onSelectedNewsChanged(news: News?) {
        if (news != null) {
            shareNews(news)
        }
    }

}
