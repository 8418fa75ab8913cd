package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/** A timetable found by the subscription search. */
data class SearchResult(
    val id: String = "",
    val name: String? = null,
    val type: String? = null,
    val hasTimetableOptions: Boolean? = null
) : Serializable
