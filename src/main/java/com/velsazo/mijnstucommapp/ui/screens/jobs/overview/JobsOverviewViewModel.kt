/*
 * ViewModel for the jobs overview screen that keeps the repository's vacancy result in one state
 * flow and derives the empty-state text from that result's error code. Full fetches run on
 * creation, on screen change, after an error is cleared and whenever the base class's visible flow
 * emits true. Each full fetch cancels the previous one. Page requests are launched separately and
 * guarded only by the paging flag.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.NavigationViewModel
import app.ui.base.Resource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderJobs
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem
import com.velsazo.mijnstucommapp.models.talent.Match
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.JobsRepository
import vacancies.VacancyErrorType
import vacancies.VacancyState

class JobsOverviewViewModel(
  private val configProviderJobs: ConfigProviderJobs = ConfigProviderJobs(),
  private val jobsRepository: JobsRepository = JobsRepository()
) : NavigationViewModel() {

  val matches = MutableLiveData<List<Match>>()

  /**
   * Starts as LOADING so the screen shows loading before the repository emits anything.
   */
  private val mutableResultState = MutableStateFlow(Resource<VacancyState>(Resource.ResourceStatus.LOADING))
  val resultState: StateFlow<Resource<VacancyState>> = mutableResultState

  /**
   * Read once at construction, so every later fetch uses this value.
   */
  private val showFeaturedJobsSection = configProviderJobs.showFeaturedJobsSection()

  // Maps the error code of the current result to the matching empty-state text
  val placeholderDescriptionResId: StateFlow<Int> = resultState
      .map { value ->
        when (value.error?.code) {
          // The error code is compared against enum names, so a null or unknown code falls through
          // to 0, which is also the initial value.
          VacancyErrorType.SERVER_ISSUE.name -> R.string.job_overview_empty_state_server_issue
          VacancyErrorType.NO_DATA_FOUND.name -> R.string.job_overview_empty_state_no_jobs_found
          VacancyErrorType.NO_DATA_FOUND_BASED_ON_FILTERS.name -> R.string.job_overview_empty_state_no_jobs_found_based_on_filters
          VacancyErrorType.NO_INTERNET.name -> R.string.job_overview_empty_state_no_internet
          else -> 0
        }
      }
      .stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = 0,
      )

  /**
   * Set when a page is requested and cleared on that flow's first emission, so loadNextPage cannot
   * start a second page request meanwhile.
   */
  private var pagingInProgress = false
  private var fetchJob: Job? = null

  // ---------------- Lifecycle & Data Fetching ----------------
  init {
    fetchJobs()
    observeInternetAvailability()
  }

  override fun onScreenChanged() {
    fetchJobs()
  }

  override fun clearError() {
    // Resets the failure flag before retrying, so the retry starts from a non-failed state.
    failed.value = false
    fetchJobs()
  }

  private fun observeInternetAvailability() {
    viewModelScope.launch {
      getVisibleFlow().collectLatest { isAvailable ->
        if (isAvailable) {
          refreshJobs()
        }
      }
    }
  }

  private fun fetchJobs() {
    // Cancelling the earlier collection stops an older stream from overwriting a newer result.
    fetchJob?.cancel()
    fetchJob = viewModelScope.launch {
      jobsRepository.getJobs(
        showFeaturedJobsSection = showFeaturedJobsSection
      ).collectLatest { result ->
        mutableResultState.value = result
      }
    }
  }

  private fun fetchJobsByPage(page: Int) {
    pagingInProgress = true
    viewModelScope.launch {
      jobsRepository.getJobsByPage(page
      ).collectLatest { result ->
        mutableResultState.value = result
        pagingInProgress = false
      }
    }
  }


  // ---------------- User actions ----------------
  fun formatVacancySubtitle(vacancy: VacancyListItem): String {
    return "${vacancy.companyName} | ${vacancy.location}"
  }

  fun loadNextPage() {
    val currentState = resultState.value.data
    // With currentPage 2 of 3, page 3 is requested. At 3 of 3, or when data is null, nothing
    // happens.
    if (currentState != null && currentState.currentPage < currentState.totalPages && !pagingInProgress) {
      fetchJobsByPage(currentState.currentPage + 1)
    }
  }

  fun refreshJobs() {
    // Resetting to LOADING also turns the placeholder text back to 0 until the new result arrives.
    mutableResultState.value = Resource(Resource.ResourceStatus.LOADING)
    fetchJobs()
  }

  fun openJobDetail(vacancy: VacancyListItem) {
    navigateToScreen(R.id.action_JobsOverview_to_JobsDetail, key = "JobId", value = vacancy.id)
  }

  // ---------------- Asset helpers ----------------
  fun getSearchAnimationResId(): Int {
    // The night animation is used while dark mode is enabled.
    return if (isDarkModeEnabled) {
      R.raw.night_seach_animation
    } else {
      R.raw.search_animation
    }
  }
}
