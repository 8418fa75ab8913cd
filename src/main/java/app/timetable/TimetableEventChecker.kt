package app.timetable

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/** A screen that lists timetable events and opens one. */
interface TimetableEventChecker {
    fun navigateToTimetableEventDetail(timetableEvent: TimetableEvent?)
}
