package com.velsazo.mijnstucommapp.models.roomavailability

import java.io.Serializable

/** A room found by the search. */
data class RoomNameAndId(val id: String, val name: String) : Serializable

/** A room's details: its current status and, when reserved, the next free period. */
data class LocationDetails(
    val name: String?,
    val capacity: Int?,
    val status: LocationStatus?,
    val nextStatus: NextLocationStatus?
)

data class LocationStatus(val availability: Availability?, val until: String?)

data class NextLocationStatus(val from: String?, val until: String?)

enum class Availability { AVAILABLE, UNAVAILABLE, POSSIBLY_AVAILABLE }
