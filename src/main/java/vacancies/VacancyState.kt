package vacancies

import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem

/** What the jobs overview shows: the featured section and every vacancy loaded so far. */
data class VacancyState(
    val showFeaturedSection: Boolean = false,
    val featuredVacancies: List<VacancyListItem>? = null,
    val vacancies: List<VacancyListItem>? = null,
    val currentPage: Int = 0,
    val totalPages: Int = 0
)

/** Why the overview shows no vacancies. */
enum class VacancyErrorType { SERVER_ISSUE, NO_DATA_FOUND, NO_DATA_FOUND_BASED_ON_FILTERS, NO_INTERNET }
