/*
 * Vacancy requests become one-shot Flows through asFlow, which enqueues the call, emits the mapped
 * answer and closes. The state collects pages: getJobs resets it and loads page 1, getJobsByPage
 * loads a further page, and merge appends it. A page-1 answer replaces the list and the featured
 * vacancies. The shared companion filter is read anew on each page load. Failures keep the state
 * and carry NO_INTERNET or SERVER_ISSUE as the error kind.
 */
package repository

import api.JobsService
import app.di.ServiceLocator
import app.ui.base.Resource
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequest
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.filter.JobsFilter
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyPage
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import network.ApiError
import network.NetworkCall
import network.NetworkResponse
import network.ResponseCallback
import vacancies.VacancyErrorType
import vacancies.VacancyState

/**
 * Vacancies from the user backend. The overview's state holds every page loaded so far: [getJobs]
 * starts again at page 1 (with the current [filter]), [getJobsByPage] adds a page to it.
 */
class JobsRepository {
    /**
     * Replaced by getJobs and by each answer that has data; nothing guards it across threads.
     */
    private var state = VacancyState()

    private fun service() = ServiceLocator.getInstance().explorer(JobsService::class.java)

    fun getJobs(showFeaturedJobsSection: Boolean): Flow<Resource<VacancyState>> {
        // Keeps only the featured-section flag, so the page-1 merge starts from empty.
        state = VacancyState(showFeaturedSection = showFeaturedJobsSection)
        return loadPage(1)
    }

    fun getJobsByPage(page: Int): Flow<Resource<VacancyState>> = loadPage(page)

    private fun loadPage(page: Int): Flow<Resource<VacancyState>> {
        // Read once, so the request and the empty-state choice below use the same filter.
        val f = filter
        // Featured vacancies are asked for only on page 1 with the section shown. The radius is
        // sent only when a location is set, otherwise null.
        val call = service().getVacancies(page, page == 1 && state.showFeaturedSection, f.query,
            f.location?.latitude, f.location?.longitude, f.location?.let { f.radius })
        return call.asFlow { response ->
            val data = response.data
            // No data: a placeholder carrying the unchanged state, so the pages already loaded
            // stay available.
            if (data == null) {
                Resource(Resource.ResourceStatus.SHOW_PLACEHOLDER, state, errorOf(response.error))
            } else {
                state = merge(data)
                // An empty merged list is still SUCCESS, plus an error code. An active filter with
                // zero hits gives NO_DATA_FOUND_BASED_ON_FILTERS, otherwise NO_DATA_FOUND.
                val empty = state.vacancies.isNullOrEmpty()
                val code = if (f.isActive) VacancyErrorType.NO_DATA_FOUND_BASED_ON_FILTERS else VacancyErrorType.NO_DATA_FOUND
                Resource(Resource.ResourceStatus.SUCCESS, state, if (empty) Resource.Error(code.name) else null)
            }
        }
    }

    /**
     * The answer's currentPage decides, not the requested page. Example: 10 vacancies held, then a
     * page 2 answer with 10 gives 20 and currentPage 2, while a page 1 answer drops the old list
     * and takes its own featured ones.
     */
    private fun merge(page: VacancyPage): VacancyState = state.copy(
        featuredVacancies = if (page.currentPage == 1) page.featuredVacancies else state.featuredVacancies,
        vacancies = (if (page.currentPage == 1) emptyList() else state.vacancies.orEmpty()) + page.vacancies.orEmpty(),
        currentPage = page.currentPage,
        totalPages = page.totalPages
    )

    /**
     * Any non-null data counts as success; otherwise the error is mapped by errorOf.
     */
    fun getJobDetails(id: Int): Flow<Resource<Vacancy>> = service().getVacancy(id).asFlow { response ->
        if (response.data != null) Resource(Resource.ResourceStatus.SUCCESS, response.data)
        else Resource(Resource.ResourceStatus.ERROR, error = errorOf(response.error))
    }

    /** Sends a contact request for a vacancy; the flow gives SUCCESS or ERROR. */
    fun sendContactRequest(vacancyId: Int, request: ContactRequest): Flow<ContactRequestResult> =
        service().sendContactRequest(vacancyId, request).asFlow {
            // Only isSuccess is read; the response body is ignored.
            if (it.isSuccess) ContactRequestResult.SUCCESS else ContactRequestResult.ERROR
        }

    /**
     * A null error counts as SERVER_ISSUE with no message.
     */
    private fun errorOf(error: ApiError?): Resource.Error = Resource.Error(
        if (error?.code == ApiError.NO_CONNECTION) VacancyErrorType.NO_INTERNET.name else VacancyErrorType.SERVER_ISSUE.name,
        error?.message
    )

    companion object {
        /** The filter the jobs overview loads with; the filter screen sets it. */
        @JvmStatic
        var filter = JobsFilter()
    }
}

/** Emits the call's mapped answer, then ends. */
private fun <T, R> NetworkCall<T>.asFlow(map: (NetworkResponse<T>) -> R): Flow<R> = callbackFlow {
    // Sending then closing ends the flow after exactly one item.
    enqueue(ResponseCallback { trySend(map(it)); close() })
    // callbackFlow requires awaitClose; without it the builder would throw IllegalStateException
    // before the callback closes the channel.
    awaitClose()
}
