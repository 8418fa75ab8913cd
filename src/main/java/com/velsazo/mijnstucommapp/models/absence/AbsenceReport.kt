package com.velsazo.mijnstucommapp.models.absence

/** A reported absence of the user. */
data class AbsenceReport(val id: Int = 0, val description: String = "", val date: String = "")
