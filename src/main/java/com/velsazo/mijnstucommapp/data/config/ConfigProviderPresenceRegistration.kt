package com.velsazo.mijnstucommapp.data.config

/** Presence registration: the registration window around an event and the time allowed away (seconds). */
class ConfigProviderPresenceRegistration : BaseConfigProvider() {
    override fun moduleName(): String = "presence_registration"

    fun getMaximumRegistrationTimeAfterStart(): Int = seconds("maximum_registration_time_after_start", 900)

    fun getRegisterTimeBeforeStart(): Int = seconds("register_time_before_start", 900)

    fun getMaximumAllowedAwayTime(): Int = seconds("maximum_allowed_away_time", 600)

    /** Register for the current timetable event (true) or for the room of the beacon in range (false). */
    fun shouldUseTimetableInPresenceRegistration(): Boolean = getBooleanWithVisibilityCheck("use_timetable")

    private fun seconds(key: String, default: Int): Int = getStringWithVisibilityCheck(key).toIntOrNull() ?: default
}
