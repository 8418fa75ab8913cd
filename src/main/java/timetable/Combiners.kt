package timetable

import calendar.CalendarDay
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel
import org.joda.time.DateTime

/** Loading while online and the subscriptions have not arrived yet. */
object LoadingStateMapper : (List<Subscription>?, Boolean?) -> Boolean {
    override fun invoke(subscriptions: List<Subscription>?, visible: Boolean?): Boolean =
        subscriptions == null && visible == true
}

/** Text colour of a calendar day for the selected date and display type. */
class DayTextColorCombiner(private val viewModel: TimetableOverviewViewModel, private val day: CalendarDay) :
    (DateTime?, CalendarDisplayType?) -> Int {
    override fun invoke(selected: DateTime?, type: CalendarDisplayType?): Int =
        TimetableOverviewViewModel.getDayTextColorFor(viewModel, day, selected, type)
}

/** Background colour of a calendar day: the selected day, today, or none. */
class DayBackgroundColorCombiner(private val viewModel: TimetableOverviewViewModel, private val day: CalendarDay) :
    (DateTime?, CalendarDisplayType?) -> Int {
    override fun invoke(selected: DateTime?, type: CalendarDisplayType?): Int =
        TimetableOverviewViewModel.getDayHeaderColorFor(viewModel, day, selected, type)
}

/** Background colour of a week row: the selected week, this week, or none. */
class DayHeaderColorCombiner(private val viewModel: TimetableOverviewViewModel, private val date: DateTime?) :
    (DateTime?, CalendarDisplayType?) -> Int {
    override fun invoke(selected: DateTime?, type: CalendarDisplayType?): Int =
        TimetableOverviewViewModel.getTodayHeaderColorFor(viewModel, date, selected, type)
}
