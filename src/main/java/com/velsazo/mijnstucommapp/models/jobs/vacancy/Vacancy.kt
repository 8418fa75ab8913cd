package com.velsazo.mijnstucommapp.models.jobs.vacancy

import java.io.Serializable

/** A vacancy in full: the job tab, the company tab and the ways to react. */
data class Vacancy(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val location: String? = null,
    val hours: String? = null,
    val applyUrl: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val company: Company? = null
) : Serializable

data class Company(
    val name: String? = null,
    val description: String? = null,
    val website: String? = null,
    val address: String? = null
) : Serializable
