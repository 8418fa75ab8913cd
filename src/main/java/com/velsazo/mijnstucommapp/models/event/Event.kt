package com.velsazo.mijnstucommapp.models.event

import java.io.Serializable

/** An event of the backend's event calendar. */
data class Event(
    val title: String = "",
    val description: String? = null,
    val imageUrl: String? = null
) : Serializable
