package com.velsazo.mijnstucommapp.models.check_in

/** A check-in registration for a space (room) in a time slot. */
data class SpaceRegistration(
    val id: String = "",
    val spaceName: String = "",
    val startTime: String = "",
    val endTime: String = "",
    var status: String = "",
    val space: Space = Space()
) {
    /** The space (room) registered for. */
    data class Space(val id: Int = 0, val title: String = "")
}
