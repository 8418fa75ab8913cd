package com.velsazo.mijnstucommapp.models.timetable

/** A place of a timetable event with its rooms. */
data class Location(val name: String? = null, val rooms: Array<Room> = emptyArray())
