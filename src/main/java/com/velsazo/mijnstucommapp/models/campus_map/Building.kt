package com.velsazo.mijnstucommapp.models.campus_map

import java.io.Serializable

/** A building of the campus map; title, subtitle and floor titles are string resource names. */
data class Building(val title: String, val subtitle: String, val floors: List<Floor>?) : Serializable

/** A floor: its title (a string resource name) and its floor plan image (an asset URI). */
data class Floor(val title: String, val image: String) : Serializable
