package com.velsazo.mijnstucommapp.models.presenceregistration

/** A Bluetooth beacon in a room: iBeacon uuid with major and minor (as text). */
data class Beacon(val uuid: String = "", val major: String? = null, val minor: String? = null)
