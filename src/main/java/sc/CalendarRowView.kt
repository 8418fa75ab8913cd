/*
 * Builds one horizontal row of day cells from a CalendarRow and wires them in one of two ways.
 * Both public constructors delegate to the private one, whose cells property and then init block
 * run first. So every cell already exists and sits in the layout before a constructor body colours
 * it or attaches observers. In the observing form, markEvents and hasEventOn recompute a cell's
 * underline and tag whenever the timetable events change.
 */
package sc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import calendar.CalendarDay
import calendar.CalendarRow
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel
import model.DayType
import org.joda.time.DateTime

/**
 * One week line of the month calendar: a cell per day. With a lifecycle owner the cells follow the
 * view model (colours of the selected day and week, underlined days with loaded events) and a tap
 * selects the day; without one, the cells are plain labels in [textColor].
 */
@SuppressLint("ViewConstructor")
class CalendarRowView private constructor(context: Context, row: CalendarRow) : LinearLayout(context) {
    private val cells = row.days.map { day -> day to cell(day) }

    constructor(context: Context, row: CalendarRow, viewModel: TimetableOverviewViewModel?, textColor: Int) : this(context, row) {
        cells.forEach { (_, view) -> view.setTextColor(textColor) }
    }

    constructor(context: Context, row: CalendarRow, viewModel: TimetableOverviewViewModel?, owner: LifecycleOwner) : this(context, row) {
        if (viewModel == null) return
        // Null for an empty row or a first day without a date; the view model then gets null for
        // the week.
        val first = row.days.firstOrNull()?.date
        viewModel.getDayHeaderColorLive(first).observe(owner) { setBackgroundColor(it) }
        for ((day, view) in cells) {
            // Label cells get no colours, observers or tap handler.
            if (day.type == DayType.LABEL) continue
            viewModel.getDayTextColorLive(day).observe(owner) { view.setTextColor(it) }
            viewModel.getDayBackgroundLive(day).observe(owner) { view.setBackgroundColor(it) }
            // Each cell observes the event pages on its own, so a change re-marks every dated
            // cell.
            viewModel.timetableEvents.observe(owner) { pages -> markEvents(view, day, pages) }
            view.setOnClickListener { viewModel.onDayClicked(day.date) }
        }
    }

    init {
        orientation = HORIZONTAL
        cells.forEach { (_, view) -> addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun cell(day: CalendarDay) = TextView(context).apply {
        text = day.label
        gravity = Gravity.CENTER
        setPadding(0, 12, 0, 12)
    }

    private fun markEvents(view: TextView, day: CalendarDay, pages: Map<Int, List<TimetableEvent>>?) {
        val date = day.date ?: return
        val marked = pages.orEmpty().values.any { events -> events.any { hasEventOn(it, date) } }
        // Only the underline bit is set or cleared; other paint flags stay as they are.
        view.paintFlags = if (marked) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        view.tag = if (marked) EVENT_MARK else null
    }

    private fun hasEventOn(event: TimetableEvent, date: DateTime): Boolean {
        if (event.nameLong == DAY_HEADER) return false
        // An event with no start date never marks a day.
        val start = event.startDate?.let { DateTime(it) } ?: return false
        // Compares calendar dates, so time of day is ignored: a start at 23:30 matches a day dated
        // at midnight.
        return start.toLocalDate() == date.toLocalDate()
    }

    companion object {
        /** The tag of a day cell that has events. */
        const val EVENT_MARK = "has_events"
        private const val DAY_HEADER = "TT_EVENT_DAY_HEADER"
    }
}
