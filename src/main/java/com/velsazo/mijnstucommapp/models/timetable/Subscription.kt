package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * A timetable the user follows. Its options come from the backend as enabledTimetableOptions; on
 * the detail screen they are shown as child subscriptions.
 */
class Subscription(
    val id: String = "",
    val name: String? = null,
    var enabled: Boolean = true
) : Serializable {
    val type: String? = null
    val removable: Boolean = true
    val enabledTimetableOptions: List<TimetableOption> = emptyList()
    var childSubscriptions: ArrayList<Subscription> = ArrayList()

    override fun equals(other: Any?): Boolean =
        other is Subscription && id == other.id && name == other.name && enabled == other.enabled &&
            removable == other.removable && enabledTimetableOptions == other.enabledTimetableOptions

    override fun hashCode(): Int = listOf(id, name, enabled, removable, enabledTimetableOptions).hashCode()
}
