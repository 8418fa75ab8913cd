/*
 * Models one timetable activity and maps its status text, case-insensitively, to a message string
 * resource. Equality and hashing use only the id, the two dates, the three names, the location
 * text and the status. Two events that differ only in lecturers, locations, notes or the other
 * fields therefore count as equal. The status helpers come as top-level functions that take a
 * nullable event, and as extensions that call them.
 */
package com.velsazo.mijnstucommapp.models.timetable

import com.velsazo.deltion.R
import java.io.Serializable

/** One activity in the timetable, as the backend sends it (dates are ISO date-times). */
class TimetableEvent @JvmOverloads constructor(
    val id: String? = null,
    @JvmField val startDate: String? = null,
    @JvmField val endDate: String? = null,
    val nameShort: String? = null,
    val nameLong: String? = null,
    val nameDutch: String? = null,
    val locationString: String = "",
    val locations: Array<Location> = emptyArray(),
    val activityType: String? = null,
    val attendees: Array<String?>? = null,
    val lecturers: List<String>? = null,
    val lecturerNote: String? = null,
    val status: String? = null,
    val description: String? = null,
    val notes: String? = null,
    val buildings: String? = null,
    val typeName: String? = null,
    val conferenceUrl: String? = null
) : Serializable {
    /**
     * The hash below is built from the same eight fields, so equal events always get equal hashes.
     */
    override fun equals(other: Any?): Boolean =
        other is TimetableEvent && id == other.id && startDate == other.startDate && endDate == other.endDate &&
            nameShort == other.nameShort && nameLong == other.nameLong && nameDutch == other.nameDutch &&
            locationString == other.locationString && status == other.status

    override fun hashCode(): Int = listOf(id, startDate, endDate, nameShort, nameLong, nameDutch, locationString, status).hashCode()

    override fun toString(): String = "TimetableEvent($id, $startDate, $nameLong)"
}

/** Statuses that the timetable marks on an event, with their message. */
private val statusMessages = mapOf(
    "cancelled" to R.string.timetable_event_status_cancelled,
    "changed" to R.string.timetable_event_status_changed,
    "moved" to R.string.timetable_event_status_moved,
    "new" to R.string.timetable_event_status_new
)

/**
 * A null event or a null status gives a null key, which is not in the map, so the result is false;
 * "CANCELLED" is lowercased to "cancelled" and gives true.
 */
fun shouldShowStatusMessage(event: TimetableEvent?): Boolean = event?.status?.lowercase() in statusMessages

/**
 * A null event, and any status other than the four in the map, falls back to the unknown message.
 */
fun getStatusMessageResId(event: TimetableEvent?): Int =
    statusMessages[event?.status?.lowercase()] ?: R.string.timetable_event_status_unknown

/**
 * Without this JVM name, the extension would clash on the JVM with the top-level function, which
 * has the same name and also takes a single TimetableEvent.
 */
@JvmName("shouldShowStatusMessageOf")
fun TimetableEvent.shouldShowStatusMessage(): Boolean = shouldShowStatusMessage(this)

@JvmName("getStatusMessageResIdOf")
fun TimetableEvent.getStatusMessageResId(): Int = getStatusMessageResId(this)
