package com.velsazo.mijnstucommapp.models.jobs.vacancies.response

import java.io.Serializable

/** A vacancy as the overview lists it (featured cards and the paged list). */
data class VacancyListItem(
    val id: Int = 0,
    val title: String? = null,
    val companyName: String? = null,
    val location: String? = null,
    val featured: Boolean = false
) : Serializable

/** One page of vacancies as the backend answers it. */
data class VacancyPage(
    val vacancies: List<VacancyListItem>? = null,
    val featuredVacancies: List<VacancyListItem>? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 1
)
