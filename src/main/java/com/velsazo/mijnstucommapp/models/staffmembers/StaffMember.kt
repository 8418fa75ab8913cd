package com.velsazo.mijnstucommapp.models.staffmembers

data class StaffMember(
    val firstName: String?,
    val lastName: String?,
    val fullName: String,
    val abbreviation: String?,
    val faculties: List<String>?
)
