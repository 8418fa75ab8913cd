package com.velsazo.mijnstucommapp.models.timetable

import com.velsazo.deltion.R
import java.io.Serializable

/** One timetable activity; dates are ISO date-times. */
data class TimetableEvent(
    val id: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val nameShort: String? = null,
    val nameLong: String? = null,
    val nameDutch: String? = null,
    val locationString: String = "",
    val status: String? = null
) : Serializable

private val statusMessages = mapOf(
    "CANCELLED" to R.string.issue7_timetable_status_cancelled,
    "MOVED" to R.string.issue7_timetable_status_moved,
    "CHANGED" to R.string.issue7_timetable_status_changed
)

/** True when the event's status (cancelled, moved, changed) has a message to show. */
fun shouldShowStatusMessage(event: TimetableEvent): Boolean = statusMessages.containsKey(event.status)

/** The message of the event's status; a status without one reads as changed. */
fun getStatusMessageResId(event: TimetableEvent): Int =
    statusMessages[event.status] ?: R.string.issue7_timetable_status_changed
