/*
 * Extension functions on TimetableEventChecker that turn a TimetableEvent into a spoken-style
 * description string and answer yes/no questions about it. describeEvent builds its text from
 * string resources in a fixed order: a current-activity prefix, the name, an exam marker, a
 * from/until time range, either conference text or a location, a notes marker, and a status
 * message. Parts are joined with ", " or ". ". A null event yields an empty string, and every
 * predicate returns false for null, except isRelevant, which returns true.
 */
@file:JvmName("TimetableEventDescriber")

package app.timetable

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.models.timetable.getStatusMessageResId
import com.velsazo.mijnstucommapp.models.timetable.shouldShowStatusMessage
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ResourceUtils
import org.joda.time.DateTime

fun TimetableEventChecker.describeEvent(event: TimetableEvent?): String {
    var description = ""
    if (event != null) {
        // The prefix is added only while the current time lies strictly between the start and the
        // end.
        if (DateTime(event.startDate).isBeforeNow && DateTime(event.endDate).isAfterNow) {
            description = ResourceUtils.getString(R.string.access_timetable_list_item_current_activity).plus(", ")
        }

        description = description.plus(event.nameLong).plus(", ")

        if (isExam(event)) {
            description = description.plus(ResourceUtils.getString(R.string.access_content_description_timetable_exam)).plus(", ")
        }

        description += (ResourceUtils.getString(R.string.time_from)
            + " "
            + formatTime(event.startDate)
            + " "
            + ResourceUtils.getString(R.string.time_until)
            + " "
            + formatTime(event.endDate)
            + ". ")

        // Conference text takes priority, so a conference never shows a location.
        if (isConference(event)) {
            description += ResourceUtils.getString(R.string.timetable_item_conference).plus(". ")
        } else if (hasPlace(event)) {
            // If locations is null or empty, the unknown string is used. Otherwise locationString
            // is used, so an event with one location reads "<location label>, <locationString>. ".
            val placeText = event.locations.orEmpty().ifEmpty { null }?.let { event.locationString }
                ?: ResourceUtils.getString(R.string.unknown)
            description += ResourceUtils.getString(R.string.access_content_description_timetable_location)
                .plus(", ").plus(placeText).plus(". ")
        }

        // The notes marker depends only on hasPlaceOrConference, not on the notes text that
        // hasNotes checks.
        if (hasPlaceOrConference(event)) {
            description += ResourceUtils.getString(R.string.access_content_description_timetable_notes).plus(". ")
        }

        if (shouldShowStatusMessage(event)) {
            description += ResourceUtils.getString(getStatusMessageResId(event)).plus(". ")
        }
    }

    return description
}

/**
 * Despite the parameter name, a non-empty input is parsed as a date-time and returned as a time
 * indication. Null or empty input returns "".
 */
fun TimetableEventChecker.toPlainText(inputHtmlText: String?): String {
    return when {
        inputHtmlText.isNullOrEmpty() -> ""
        else -> DateTimeStringUtils.getTimeIndication(DateUtils.parseDateTime(inputHtmlText))
    }
}

fun TimetableEventChecker.hasStartDateInfo(event: TimetableEvent?): Boolean {
    return when {
        // True only when the event has a start date, getDateInterval returns a non-null interval,
        // and that interval is current.
        event?.startDate != null && DateUtils.getDateInterval(event.startDate) != null -> DateUtils.getDateInterval(event.startDate)!!.isCurrent
        else -> false
    }
}

fun TimetableEventChecker.hasPlaceOrConference(event: TimetableEvent?): Boolean {
    return event != null && (hasPlace(event) || isConference(event))
}

fun TimetableEventChecker.isRelevant(event: TimetableEvent?): Boolean {
    // An event with no typeName counts as relevant. Otherwise it is irrelevant when it is a
    // conference or its location is empty or "-", unless it is an exam. For example, a conference
    // in a named room is false, while an exam with location "-" is true.
    return if (event != null && !event.typeName.isNullOrEmpty()) {
        !((event.activityType == "conference"
                || event.locationString.isEmpty()
                || event.locationString == "-")
                && event.activityType != "exam")
    } else true
}

fun TimetableEventChecker.isConference(event: TimetableEvent?): Boolean {
    return event != null && !event.activityType.isNullOrEmpty() && event.activityType == "conference"
}

fun TimetableEventChecker.isExam(event: TimetableEvent?): Boolean {
    return event != null && !event.activityType.isNullOrEmpty() && event.activityType == "exam"
}

/**
 * False for a null event, for null or empty notes, and for the placeholder "-".
 */
fun TimetableEventChecker.hasNotes(event: TimetableEvent?): Boolean {
    return event?.let { !it.notes.isNullOrEmpty() && it.notes != "-" } ?: false
}
