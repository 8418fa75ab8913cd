package com.velsazo.mijnstucommapp.models.timetable

import com.velsazo.mijnstucommapp.models.presenceregistration.Beacon

/** A room with the beacons that mark it. */
data class Room(val name: String? = null, val beacons: List<Beacon> = emptyList())
