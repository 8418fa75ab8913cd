/*
 * Binds the timetable view model to two ViewPager2 pagers that share 2001 positions centred on
 * 1000: events pages and month pages. Swipes on either pager report their position to the view
 * model. The view model's adapterPosition moves the events pager back and loads that page.
 * viewPagerPosition moves the month pager. Loaded events or a day/week switch rebind every events
 * page. The progress bar shows while either of the two loading flags is true.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import app.util.DateTimeStringUtils
import app.util.DateUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.ui.screens.timetable.calendar_manager.CalendarMonthView
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewFragmentBinding

/**
 * The timetable: a pager of day or week pages (position 1000 is today), the title of the shown
 * period, an expandable month calendar, a way back to today, the day/week toggle and settings.
 */
class TimetableOverviewFragment : BaseFragment<TimetableOverviewFragmentBinding, TimetableOverviewViewModel>() {

    override fun getLayoutId(): Int = R.layout.timetable_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        binding.eventsPager.adapter = EventPagesAdapter()
        binding.eventsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.selectPosition(position)
        })
        // The view model is given the start page, and the events pager follows through the
        // adapterPosition observer below.
        viewModel.setInitialPosition(CENTER)
        binding.monthPager.adapter = MonthPagesAdapter()
        binding.monthPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.setSelectedPosition(position)
        })
        // The month pager opens on the centre page without animation.
        binding.monthPager.setCurrentItem(CENTER, false)

        viewModel.adapterPosition.observe(owner) { position ->
            if (binding.eventsPager.currentItem != position) binding.eventsPager.setCurrentItem(position, false)
            viewModel.loadPage(position, false)
        }
        viewModel.viewPagerPosition.observe(owner) { position ->
            if (position != null && binding.monthPager.currentItem != position) binding.monthPager.setCurrentItem(position, false)
        }
        // Pages are keyed by position, so any change to the events rebinds them all.
        viewModel.timetableEvents.observe(owner) { binding.eventsPager.adapter?.notifyDataSetChanged() }
        viewModel.calendarDisplayType.observe(owner) { type ->
            binding.viewModeButton.setText(if (type == CalendarDisplayType.WEEK) R.string.timetable_day else R.string.timetable_week)
            binding.eventsPager.adapter?.notifyDataSetChanged()
        }
        viewModel.title.observe(owner) { binding.timetableTitle.text = it }
        viewModel.subtitle.observe(owner) { binding.timetableSubtitle.text = it }
        viewModel.accessibilityTitle.observe(owner) { binding.titleContainer.contentDescription = it }
        viewModel.expanded.observe(owner) { binding.monthPager.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.goBackVisibility.observe(owner) { binding.goBackButton.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.titleResource.observe(owner) { binding.goBackButton.setText(it) }
        // Both flags feed showProgress, which reads both values, so one flag turning false doesn't
        // hide the bar while the other is true.
        viewModel.loadingState.observe(owner) { showProgress() }
        viewModel.loading.observe(owner) { showProgress() }
        viewModel.emptyStateLive.observe(owner) { binding.timetableEmptyState.setText(it) }
        viewModel.secondaryVisible.observe(owner) { hasEvents ->
            binding.timetableEmptyState.visibility = if (hasEvents == true) View.GONE else View.VISIBLE
        }

        binding.titleContainer.setOnClickListener { viewModel.toggleExpanded() }
        binding.goBackButton.setOnClickListener { viewModel.resetToToday() }
        binding.viewModeButton.setOnClickListener { viewModel.toggleViewMode() }
        binding.settingsButton.setOnClickListener { viewModel.openSettings() }
    }

    override fun onResume() {
        super.onResume()
        // The view model may reload the timetable when returning to this screen.
        viewModel.refreshIfChanged()
    }

    private fun showProgress() {
        val busy = viewModel.loading.value == true || viewModel.loadingState.value == true
        binding.timetableProgress.visibility = if (busy) View.VISIBLE else View.GONE
    }

    /** One page per day or week; each lists the page's events, with a header per day in week view. */
    private inner class EventPagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * With 2001 pages and today at 1000, the pager can move 1000 pages either way.
         */
        override fun getItemCount() = PAGES

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each page is built in code as a ScrollView holding one vertical LinearLayout, which
            // onBindViewHolder finds as child 0.
            val page = ScrollView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })
            }
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rows = (holder.itemView as ScrollView).getChildAt(0) as LinearLayout
            // A recycled page keeps the rows of its last position, so they are cleared first.
            rows.removeAllViews()
            // Events are looked up by page position, and a missing entry leaves the page empty. A
            // copy of the list goes to filterEmptyEvents.
            val events = viewModel.timetableEvents.value?.get(position)?.let { viewModel.filterEmptyEvents(ArrayList(it)) }
            // An event whose long name is the DAY_HEADER marker becomes a date header. Every other
            // event becomes a row.
            events?.forEach { event -> rows.addView(if (event.nameLong == DAY_HEADER) dayHeader(rows, event) else eventRow(rows, event)) }
        }

        private fun dayHeader(parent: ViewGroup, header: TimetableEvent) = TextView(parent.context).apply {
            val day = DateUtils.parseDateTime(header.startDate)
            var text = DateTimeStringUtils.getDateTimeWithOptionalDayIndicator(day, true, parent.context)
            // The NO_EVENTS marker in the short name adds the empty-state line under that day's
            // date.
            if (header.nameShort == NO_EVENTS) text += "\n" + getString(R.string.timetable_card_no_events_empty_state)
            setText(text)
            setPadding(24, 24, 24, 8)
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }

        private fun eventRow(parent: ViewGroup, event: TimetableEvent) = TextView(parent.context).apply {
            // The row shows start and end times, the name (empty if null), and the location on a
            // second line.
            text = "${viewModel.formatTime(event.startDate)} - ${viewModel.formatTime(event.endDate)}  ${event.nameLong.orEmpty()}\n${event.locationString}"
            contentDescription = viewModel.describeEvent(event)
            setPadding(24, 12, 24, 12)
            setOnClickListener { viewModel.openEventDetail(event) }
        }
    }

    /** The months around the current one, as calendar pages. */
    private inner class MonthPagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = PAGES

        /**
         * Each position is its own view type, so a month view is created for exactly one month and
         * never reused for another. That is why binding does nothing.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The month view gets its position, the view model and the view's lifecycle, and fills
            // and observes itself.
            val month = CalendarMonthView(parent.context, viewType, viewModel, viewLifecycleOwner)
            month.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(month) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    companion object {
        private const val CENTER = 1000
        private const val PAGES = 2 * CENTER + 1
        /**
         * These marker values in an event's names tell headers and empty days apart from real
         * events.
         */
        private const val DAY_HEADER = "TT_EVENT_DAY_HEADER"
        private const val NO_EVENTS = "TT_EVENT_NO_EVENTS"
    }
}
