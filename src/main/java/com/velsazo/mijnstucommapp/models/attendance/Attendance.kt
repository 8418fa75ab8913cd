/*
 * Holds attendance figures. The absolute hour stats default to a zero-filled object rather than
 * null, while the percentage stats and the list of absences may be null.
 */
package com.velsazo.mijnstucommapp.models.attendance

import com.google.gson.annotations.SerializedName

/** The user's attendance: hours attended of hours provided, percentages and recent absences. */
data class Attendance(
    val absoluteStats: AbsoluteStats = AbsoluteStats(),
    val relativeStats: RelativeStats? = null,
    val courses: List<AttendanceInfo>? = null
) {
    data class AbsoluteStats(val total: Double = 0.0, val current: Double = 0.0)

    /**
     * Percentage figures; Gson fills unknownValue from the JSON key "unknown".
     */
    data class RelativeStats(
        val total: Double = 0.0,
        val min: Double = 0.0,
        val current: Double = 0.0,
        val authorized: Double = 0.0,
        val unauthorized: Double = 0.0,
        @SerializedName("unknown") val unknownValue: Double = 0.0
    )
}
