package com.velsazo.mijnstucommapp.models.attendance

/** A recent absence: its reason, its type (1 authorized, 2 unauthorized) and its period. */
data class AttendanceInfo(
    val description: String? = null,
    val type: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null
)
