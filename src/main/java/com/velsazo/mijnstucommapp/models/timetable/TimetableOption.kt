package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/** An optional part of a timetable (an elective, a sub-group) that a subscription can switch on. */
data class TimetableOption(val id: String = "", val name: String? = null) : Serializable
