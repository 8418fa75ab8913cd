/*
 * Shows one event passed in the fragment arguments and lays out a collapsing image header above
 * it. onViewCreated binds the event first, because setupHeader reads binding.event to decide
 * whether a transparent header area is needed. A global layout listener then keeps a spacer sized
 * to the measured header image, and onDestroyView removes it. Share requests published on the view
 * model's detailEvent open a share intent with the event's title and description.
 */
package com.velsazo.mijnstucommapp.ui.screens.events.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import app.ui.base.BaseFragment
import app.util.CommonIntentsUtils
import app.util.DimensionUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel
import com.velsazo.mijnstucommapp.databinding.EventsDetailFragmentBinding as EventsDetailBinding

class EventsDetailFragment : BaseFragment<EventsDetailBinding, EventsViewModel>() {

    override fun getLayoutResId(): Int
        = R.layout.events_detail_fragment

    private val headerLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateContentHeight() }

    private fun bindPassedEvent() {
        arguments?.let {
            // The arguments must hold an Event under "events"; a missing or differently typed
            // value makes this cast throw.
            binding.event = it.getSerializable("events") as Event
            binding.executePendingBindings()
        } ?: viewModel.logger.also { logger ->
            val format = TAG + "_setPassedEventsItemOnBinding: getArguments == null!"
            // Without arguments nothing is bound, so the layout shows no event; the failure is
            // only logged, with an exception carrying the same message.
            logger.error(format, IllegalStateException(format))
        }
    }

    private fun setupHeader() {
        val event = binding.event

        // A null event counts as having no image, so no transparent header height is set.
        val hasImage = !event?.imageUrl.isNullOrEmpty()
        if (hasImage) {
            val transparentHeaderHeight = resources.getDimensionPixelSize(R.dimen.news_detail_header_image_height_with_image)
            binding.scrollView.setTransparentHeaderHeight(transparentHeaderHeight)
        }

        val viewTreeObserver = binding.root.viewTreeObserver
        // Adding a listener to an observer that is no longer alive throws, so it is skipped in
        // that case.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(headerLayoutListener)
        }
    }

    // Sizes the spacer to the header image height minus a 20dp overlap
    private fun updateContentHeight() {
        val measuredHeight = binding.ivHeader.measuredHeight
        // The image measures 0 before its first layout, and the spacer is left unchanged until
        // then, or while it already fits (a new layout request would run this again, endlessly).
        if (measuredHeight > 0 && binding.headerSpacer.layoutParams.height != measuredHeight - DimensionUtils.dpToPx(20)) {
            // For example, an image measured at 300px on a density-2 screen gives 300 − 40 = 260px
            // of spacer.
            val extraOffset = DimensionUtils.dpToPx(20)
            binding.headerSpacer.layoutParams.height = measuredHeight - extraOffset
            binding.headerSpacer.requestLayout()
        }
    }

    private fun observeDetailEvent() {
        // Bound to the view lifecycle, so events arriving after the view is destroyed are not
        // delivered.
        viewModel.detailEvent.observe(viewLifecycleOwner, { event ->
            shareDetailEvent(event)
        })
    }

    private fun shareDetailEvent(event: Event?) {
        event?.let {
            CommonIntentsUtils.shareText(event.title, event.description ?: "")
        }
    }

    override fun onDestroyView() {
        // The view is already detached here; the listener joined the window's observer at attach.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(headerLayoutListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindPassedEvent()

        setupHeader()

        observeDetailEvent()

        // The foreground drawable is only supported on plain views from API 23, so older devices
        // get the header without the gradient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.ivHeader.foreground = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.header_gradient
                )
            }
        }
    }
}
