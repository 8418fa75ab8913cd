package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/** A timetable the user follows (a class, teacher or room). */
data class Subscription(
    val id: String? = null,
    val name: String? = null,
    var enabled: Boolean = true
) : Serializable
