package com.velsazo.mijnstucommapp.models.staffmembers

import java.io.Serializable

/** A lecturer or other staff member. */
data class StaffMember(
    var firstName: String? = null,
    var lastName: String? = null,
    var abbreviation: String? = null,
    var faculties: List<String>? = null,
) : Serializable
