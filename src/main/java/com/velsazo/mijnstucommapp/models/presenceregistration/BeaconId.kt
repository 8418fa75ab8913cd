package com.velsazo.mijnstucommapp.models.presenceregistration

/** The id of a presence registration, as the backend answers it. */
data class BeaconId(val id: String? = null)
