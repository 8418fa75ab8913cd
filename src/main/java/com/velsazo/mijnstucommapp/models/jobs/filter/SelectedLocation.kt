package com.velsazo.mijnstucommapp.models.jobs.filter

import java.io.Serializable

/** A place picked for the jobs filter: its name and coordinates. */
data class SelectedLocation(val name: String?, val latitude: Double, val longitude: Double) : Serializable

/** The jobs filter: a search text, a place and a radius in km around it. */
data class JobsFilter(val query: String? = null, val location: SelectedLocation? = null, val radius: Int? = null) {
    val isActive: Boolean get() = !query.isNullOrBlank() || location != null
}
