/*
 * Gives timetable rows default answers about an event by forwarding most checks to the package's
 * top-level functions of the same names. These are imported under aliases, because inside the
 * interface an unaliased call would resolve to the member itself and recurse. hasPlace and
 * formatTime are computed here. openEventDetail goes through navigateToTimetableEventDetail, which
 * does nothing unless an implementer overrides it.
 */
package app.timetable

import app.timetable.describeEvent as describedEvent
import app.timetable.hasNotes as describedHasNotes
import app.timetable.hasPlaceOrConference as describedHasPlaceOrConference
import app.timetable.hasStartDateInfo as describedHasStartDateInfo
import app.timetable.isConference as describedIsConference
import app.timetable.isExam as describedIsExam
import app.timetable.isRelevant as describedIsRelevant
import app.timetable.toPlainText as describedPlainText
import app.util.DateTimeStringUtils
import app.util.DateUtils
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/** What the timetable rows ask about an event; the answers come from TimetableEventDescriber. */
interface TimetableEventChecker {
    /**
     * Overriding navigateToTimetableEventDetail also changes what this does, unless this method is
     * overridden too.
     */
    fun openEventDetail(event: TimetableEvent?) = navigateToTimetableEventDetail(event)

    fun navigateToTimetableEventDetail(timetableEvent: TimetableEvent?) {}

    fun hasNotes(event: TimetableEvent?): Boolean = describedHasNotes(event)

    fun describeEvent(event: TimetableEvent?): String = describedEvent(event)

    fun hasPlaceOrConference(event: TimetableEvent?): Boolean = describedHasPlaceOrConference(event)

    fun isRelevant(event: TimetableEvent?): Boolean = describedIsRelevant(event)

    fun isExam(event: TimetableEvent?): Boolean = describedIsExam(event)

    fun toPlainText(text: String?): String = describedPlainText(text)

    fun hasStartDateInfo(event: TimetableEvent?): Boolean = describedHasStartDateInfo(event)

    fun isConference(event: TimetableEvent?): Boolean = describedIsConference(event)

    /** A place is known when the location is neither empty nor "-". */
    fun hasPlace(event: TimetableEvent?): Boolean =
        event != null && event.locationString.isNotEmpty() && event.locationString != "-"

    /** The clock time of an ISO date-time. */
    fun formatTime(date: String?): String = DateTimeStringUtils.getTimeString(DateUtils.parseDateTime(date))
}
