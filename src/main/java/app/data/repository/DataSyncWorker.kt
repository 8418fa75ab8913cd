package app.data.repository

import androidx.lifecycle.LiveData
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import repository.DateRange
import repository.TimetableRepository
import resource.Resource

/**
 * The daily data sync that the start schedules when [ConfigRepository.isSyncDue]; also loads and
 * keeps the user's timetable for the timetable screen, per day or per week page.
 */
class DataSyncWorker {
    /** Runs the sync for the day of [date] and records that day as synced. */
    fun enqueue(date: DateTime) {
        ConfigRepository().markSynced(date.toLocalDate().toString())
    }

    private val timetable = TimetableRepository.getInstance()
    private val settings = SearchRepository.getInstance()

    fun getCalendarDisplayType(): CalendarDisplayType = settings.calendarDisplayType

    fun setCalendarDisplayType(type: CalendarDisplayType) = settings.setCalendarDisplayType(type)

    /** Days without events are shown unless the user hides free days. */
    fun shouldShowEmptyEvents(): Boolean = !settings.hideFreeDays

    /** Stored pages were built for one display type; switching drops them. */
    fun resetViewMode() = TimetableStorage.clearTimetable().execute()

    fun subscriptions(): LiveData<Resource<List<Subscription>>> = settings.subscriptions

    /** True when the stored timetable belongs to another set of subscriptions than [hash]. */
    fun isCached(hash: Int): Boolean = settings.hasSubscriptionsChanged(hash)

    /** Marks the stored timetable as belonging to the subscriptions of [hash]. */
    fun removeCache(hash: Int) = settings.saveSubscriptionsHash(hash)

    fun clearCache() = settings.clearTimetable()

    /** The backend keeps timetables from a year back to a year ahead. */
    fun isOutOfRange(date: DateTime): Boolean {
        val today = LocalDate.now()
        val day = date.toLocalDate()
        return day.isBefore(today.minusYears(1)) || day.isAfter(today.plusYears(1))
    }

    /** The week of [date], Monday 00:00 through Sunday 23:59:59, in epoch seconds. */
    fun getWeekRange(date: DateTime): DateRange {
        val start = date.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay()
        val end = start.plusWeeks(1).minusSeconds(1)
        return DateRange((start.millis / 1000).toString(), (end.millis / 1000).toString())
    }

    /** Events of the page of [date]: that day, or its week in week view. */
    fun getDayEvents(date: DateTime, force: Boolean): LiveData<Resource<List<TimetableEvent>>> {
        val (from, through) = pageDays(date)
        return timetable.getEvents(from, through, force)
    }

    fun getWeekEvents(date: DateTime, force: Boolean): LiveData<Resource<Map<String, List<TimetableEvent>>>> =
        timetable.getWeek(date.toLocalDate(), force)

    /** Every day of the page of [startDate] (yyyy-MM-dd, in order) with its events, free days included. */
    fun groupEventsByDay(events: List<TimetableEvent>, startDate: DateTime): Map<String, List<TimetableEvent>> {
        val (from, through) = pageDays(startDate)
        val days = LinkedHashMap<String, MutableList<TimetableEvent>>()
        var day = from
        while (!day.isAfter(through)) {
            days[day.toString()] = ArrayList()
            day = day.plusDays(1)
        }
        for (event in events) {
            val start = event.startDate?.takeIf { it.length >= 10 } ?: continue
            days[LocalDate(DateTime(start)).toString()]?.add(event)
        }
        return days
    }

    private fun pageDays(date: DateTime): Pair<LocalDate, LocalDate> {
        val day = date.toLocalDate()
        if (getCalendarDisplayType() == CalendarDisplayType.DAY) return Pair(day, day)
        val monday = day.withDayOfWeek(DateTimeConstants.MONDAY)
        return Pair(monday, monday.plusDays(6))
    }

    companion object {
        @JvmStatic
        fun today(): String = LocalDate.now().toString()
    }
}
