/*
 * Drives the dashboard screen by reading which info boxes the dashboard configuration makes
 * visible, loading only those boxes' data (news, results, timetable, enrollment progress) from the
 * dashboard repository, and exposing it as LiveData to the view. Each load swaps a repository
 * LiveData into the box's MediatorLiveData through replaceSource, keeping the returned input so
 * the next reload replaces it instead of stacking another. A successful emission copies the data
 * into the source, and an error sets that box's flag. The placeholder functions combine that flag,
 * the data and connectivity into a visibility flag and a string resource. The show flags are set
 * only in init and gate loading, reloading and observer removal alike.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map

import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppStatus
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.deltion.R
import dashboard.InfoBox
import registration.progress.ProgressResources
import repository.DashboardRepository
import app.data.repository.SearchRepository
import app.results.ResultInfoProvider
import app.timetable.TimetableEventChecker
import app.util.CommonIntentsUtils
import app.util.LogTag

class DashboardViewModel(private val dashboardRepository: DashboardRepository = DashboardRepository.getInstance()!!) : NavigationViewModel(), ResultInfoProvider,
        TimetableEventChecker, ProgressResources {

    /**
     * Only stored here. The ViewModel outlives configuration changes, so a value written by the
     * view is still there after the view is recreated.
     */
    var scrollPosition = 0

    /**
     * Written by updateRefreshRequested and published only when emitRefreshState is called.
     */
    private var refreshRequested = false

    val infoBoxes = MutableLiveData<List<InfoBox>>()
    val retryEvent = SingleLiveEvent<Any>()
    val refreshState = SingleLiveEvent<Boolean>()

    private val dashboardConfig = ConfigProviderDashboard()
    private val appVersionConfig = ConfigProviderAppVersion()

    val newsSource by lazy { MediatorLiveData<List<News>>() }

    private val appStatus by lazy { ConfigProviderAppStatus() }

    val resultsSource by lazy { MediatorLiveData<List<Result>>() }

    val resultsConfig by lazy { ConfigProviderResults() }

    val enrollmentsSource by lazy { MediatorLiveData<List<EnrollmentProgress>>() }

    val timetableSource by lazy { MediatorLiveData<List<TimetableEvent>>() }

    private val subscriptionsSource by lazy { MediatorLiveData<List<Subscription>>() }

    private val timetableConfig by lazy { ConfigProviderTimetable() }

    private val timetableCache by lazy { SearchRepository.getInstance() }

    private val checkInConfig by lazy { ConfigProviderCheckIn() }

    /**
     * Each read builds a new mapped LiveData. It is true for two or more items, so a single item
     * gives false.
     */
    val hasMultipleNews: LiveData<Boolean>
        get() = newsSource.map { newsItems ->
            newsItems.size > 1
        }

    /**
     * Despite the names, these three flags are set from isError() of the last emission, not from a
     * loading status. The placeholder combiners read them as "failed", and a null flag counts as
     * not failed.
     */
    private var timetableLoading = MutableLiveData(false)
    private var resultsLoading = MutableLiveData(false)
    private var newsLoading = MutableLiveData(false)


    /**
     * Each read builds a new mapped LiveData. It is true only from three enrollments upward.
     */
    val hasManyEnrollments: LiveData<Boolean>
        get() = enrollmentsSource.map { enrollmentList ->
            enrollmentList.size > 2
        }

    private var showNews = false
    private var showEnrollmentProgress = false
    private var showTimetable = false
    private var showResults = false

    // Kept so that onCleared removes the same observers that were registered
    private val newsObserver = Observer<List<News>> { onNewsUpdated(it) }
    private val resultsObserver = Observer<List<Result>> { onResultsUpdated(it) }
    private val timetableObserver = Observer<List<TimetableEvent>> { onTimetableUpdated(it) }
    private val enrollmentsObserver = Observer<List<EnrollmentProgress>> { onEnrollmentsUpdated(it) }

    // The LiveData currently added to each box's source, removed again before a reload
    private var newsInput: LiveData<*>? = null
    private var subscriptionsInput: LiveData<*>? = null
    private var enrollmentInput: LiveData<*>? = null
    private var resultsInput: LiveData<*>? = null
    private var timetableInput: LiveData<*>? = null

    init {
        // The visible boxes are read from a fresh provider rather than dashboardConfig. This list
        // fixes the show flags for the lifetime of the ViewModel.
        val infoBoxesToDisplay = ConfigProviderDashboard().visibleDashboardInfoBoxes

        infoBoxes.value = infoBoxesToDisplay

        showNews = infoBoxesToDisplay.contains(InfoBox.NEWS)
        showResults = infoBoxesToDisplay.contains(InfoBox.RESULTS)
        showTimetable = infoBoxesToDisplay.contains(InfoBox.TIMETABLE)
        showEnrollmentProgress = infoBoxesToDisplay.contains(InfoBox.ENROLLMENT_PROGRESS)

        // observeForever keeps each MediatorLiveData active. A mediator only observes its added
        // inputs while it has an active observer, so without this, loads started before the view
        // attaches would never reach the source.
        if (showNews) {
            newsSource.observeForever(newsObserver)
        }

        if (showResults) {
            resultsSource.observeForever(resultsObserver)
        }

        if (showTimetable) {
            timetableSource.observeForever(timetableObserver)
        }

        if (showEnrollmentProgress) {
            enrollmentsSource.observeForever(enrollmentsObserver)
        }

        // This runs after the observers are attached so that the first emissions of the inputs are
        // received.
        loadDashboardContent()

        // Subscriptions are only needed for the timetable box: they decide timetable cache
        // invalidation and the "no subscriptions" placeholder.
        if (showTimetable) {
            loadSubscriptions()
        }

    }

    /**
     * A refreshFeed of true is passed to every repository call. Only onRetry does that, while
     * init, refresh and onRefresh use false.
     */
    private fun loadDashboardContent(refreshFeed: Boolean = false) {
        app.util.Logger.log(
            LogTag.DASHBOARD,
            "loadDashboardContent: timetable=$showTimetable enrollmentProgress=$showEnrollmentProgress news=$showNews results=$showResults"
        )

        if (showTimetable) {
            loadTimetable(refreshFeed)
        }

        if (showEnrollmentProgress) {
            loadEnrollmentProgress(refreshFeed)
        }

        if (showNews) {
            loadNews(refreshFeed)
        }

        if (showResults) {
            loadResults(refreshFeed)
        }
    }

    private fun loadEnrollmentProgress(refreshFeed: Boolean) {
        // Failed or loading emissions leave the previous list in place. Unlike the other boxes,
        // enrollment progress keeps no error flag.
        enrollmentInput = enrollmentsSource.replaceSource(enrollmentInput, dashboardRepository.getEnrollmentProgress(refreshFeed)) {
            if (it.isSuccess()) {
                enrollmentsSource.value = it.data()
            }
        }
    }

    private fun loadNews(refreshFeed: Boolean) {
        newsInput = newsSource.replaceSource(newsInput, dashboardRepository.getNews(refreshFeed)) {
            if (it.isSuccess()) {
                newsSource.value = it.data()
            }
            // This runs for every emission, so a later success after an error resets the flag to
            // false.
            newsLoading.value = it.isError()
        }
    }

    private fun loadResults(refreshFeed: Boolean) {
        resultsInput = resultsSource.replaceSource(resultsInput, dashboardRepository.getResults(refreshFeed)) {
            if (it.isSuccess()) {
                resultsSource.value = it.data()
            }
            resultsLoading.value = it.isError()
        }
    }

    private fun loadTimetable(refreshFeed: Boolean) {
        // Two weeks of events are requested, taken from TIMETABLE_WEEK_COUNT.
        timetableInput = timetableSource.replaceSource(timetableInput, dashboardRepository.getTimetable(TIMETABLE_WEEK_COUNT, refreshFeed)) {
            // loading is shared with loadSubscriptions, so whichever source emits last decides
            // the spinner.
            loading.value = it.status == Status.LOADING

            if (it.isSuccess()) {
                timetableSource.value = it.data()
            }
            timetableLoading.value = it.isError()
        }
    }

    private fun loadSubscriptions() {
        // The shared loading value is set to true up front, so it shows before the first emission
        // of either source.
        loading.value = true
        subscriptionsInput = subscriptionsSource.replaceSource(subscriptionsInput, timetableCache.getSubscriptions()) {
            loading.value = it.status == Status.LOADING

            if (it.isSuccess()) {
                val subscriptions = it.data()
                // A null list hashes to 0, so it is compared against the stored hash like any
                // other value.
                val hash = subscriptions?.hashCode() ?: 0

                // A changed set of subscriptions invalidates the cached timetable
                if (timetableCache.hasSubscriptionsChanged(hash)) {
                    timetableCache.clearTimetable()
                    timetableCache.saveSubscriptionsHash(hash)
                }

                // In this class subscriptionsSource is only read by getTimetablePlaceholderText
                // and has no forever observer of its own.
                subscriptionsSource.value = subscriptions
            }
        }
    }

    fun getUpdateText() = appVersionConfig.updateText()

    fun openAppStore() {
        CommonIntentsUtils.openAppStore()
    }

    /**
     * The repository cache is cleared first, so the following loads cannot be served from it even
     * though refreshFeed stays false. Subscriptions are not reloaded here, unlike onRefresh and
     * onRetry.
     */
    fun refresh() {
        dashboardRepository.clearCache()
        loadDashboardContent()
    }

    fun navigateToTimetable() {
        navigateToScreen(
            R.id.action_Dashboard_to_TimetableNew,
            false,
            "keyNavigatedFromDashboard",
            true,
        )
    }

    override fun navigateToTimetableEventDetail(timetableEvent: TimetableEvent?) {
        navigateToScreen(
            R.id.action_Dashboard_to_TimetableEventDetail,
            false,
            "event",
            timetableEvent,
        )
    }

    fun navigateToResults() {
        navigateToScreen(
            R.id.action_Dashboard_to_Results,
            false,
            "keyNavigatedFromDashboard",
            true,
        )
    }

    fun navigateToResultDetail(result: Result) {
        navigateToScreen(
            R.id.action_Dashboard_to_ResultDetail,
            false,
            "result",
            result,
        )
    }

    /**
     * A null course code is treated as empty and gives false, and so does an empty string.
     */
    fun hasCourseCode(result: Result) =
        !(result.getCourseCode() ?: "").isEmpty()

    /**
     * A null mutation date is treated as empty and gives false.
     */
    fun hasMutationDate(result: Result) =
        !(result.getMutationDate() ?: "").isEmpty()

    fun navigateToNews() {
        navigateToScreen(
            R.id.action_Dashboard_to_News,
            false,
            "keyNavigatedFromDashboard",
            true,
        )
    }

    fun navigateToNewsDetail(news: News) {
        navigateToScreen(
            R.id.action_Dashboard_to_NewsDetail,
            false,
            "news",
            news,
        )
    }

    fun navigateToQrCodeScanner() {
        navigateToScreen(
            R.id.action_Dashboard_to_QRCodeScanner,
            false,
        )
    }

    fun navigateToEnrollmentProgress() {
        navigateToScreen(
            R.id.action_Dashboard_to_Enrollment_progress,
            false,
            "keyNavigatedFromDashboard",
            true,
        )
    }

    fun navigateToEnrollmentProgressDetail(enrollmentProgress: EnrollmentProgress) {
        navigateToScreen(
            R.id.action_Dashboard_to_Enrollment_progress_Detail,
            false,
            "enrollment_progress",
            enrollmentProgress,
        )
    }

    fun isCheckInEnabled(): Boolean = checkInConfig.isEnabled()

    fun retryLoad() {
        retryEvent.call()
    }

    /**
     * This publishes the flag stored by updateRefreshRequested. SingleLiveEvent carries it to the
     * observer.
     */
    fun emitRefreshState() {
        refreshState.value = refreshRequested
    }

    /**
     * The flag is stored for a later emitRefreshState, and false is emitted at once.
     */
    fun updateRefreshRequested(requested: Boolean) {
        refreshRequested = requested
        refreshState.value = false
    }

    /**
     * This reloads with refreshFeed false and leaves the repository cache untouched, unlike
     * refresh().
     */
    override fun onRefresh() {
        loadDashboardContent(false)

        if (showTimetable) {
            loadSubscriptions()
        }
    }

    /**
     * This sets the inherited isRefreshing before reloading every visible box with refreshFeed
     * true.
     */
    override fun onRetry() {
        isRefreshing.value = true

        loadDashboardContent(true)

        if (showTimetable) {
            loadSubscriptions()
        }
    }

    override fun onCleared() {
        // Removal is guarded by the same show flags as registration in init, so only observers
        // that were added are removed.
        super.onCleared()
        if (showNews) {
            newsSource.removeObserver(newsObserver)
        }

        if (showResults) {
            resultsSource.removeObserver(resultsObserver)
        }

        if (showTimetable) {
            timetableSource.removeObserver(timetableObserver)
        }

        if (showEnrollmentProgress) {
            enrollmentsSource.removeObserver(enrollmentsObserver)
        }
    }

    private fun onNewsUpdated(newsItems: List<News>) {

    }

    private fun onResultsUpdated(resultItems: List<Result>) {

    }

    private fun onTimetableUpdated(timetableEvents: List<TimetableEvent>) {

    }

    private fun onEnrollmentsUpdated(enrollmentsItems: List<EnrollmentProgress>) {

    }

    /**
     * Every box except the one the dashboard config reports as the first content card can be
     * removed.
     */
    fun isRemovableInfoBox(infoBox: InfoBox) =
        !dashboardConfig.isFirstContentCard(infoBox)

    /**
     * True whenever the list is null or empty, online or offline. visible (connectivity) only makes the
     * value recompute when connectivity changes.
     */
    fun showEnrollmentProgressPlaceholder(): LiveData<Boolean> =
        LiveDataCombiner.combine(enrollmentsSource, visible) { enrollments, _ ->
            isOffline() && enrollments.isNullOrEmpty() || !isOffline() && enrollments.isNullOrEmpty()
        }

    /**
     * An error flag of true shows the placeholder even when old news is still in the source,
     * because a failed reload does not clear newsSource.
     */
    fun showNewsPlaceholder(): LiveData<Boolean> =
        LiveDataCombiner.combine(newsLoading, newsSource, visible) { failed, news, _ ->
            (failed ?: false) || isOffline() && news.isNullOrEmpty() || !isOffline() && news.isNullOrEmpty()
        }

    fun showResultsPlaceholder(): LiveData<Boolean> =
        LiveDataCombiner.combine(resultsLoading, resultsSource, visible) { failed, results, _ ->
            (failed ?: false) || isOffline() && results.isNullOrEmpty() || !isOffline() && results.isNullOrEmpty()
        }

    /**
     * The timetable placeholder shows on an error or when there are no events. Subscriptions do
     * not affect visibility here, only the text.
     */
    fun showTimetablePlaceholder(): LiveData<Boolean> =
        LiveDataCombiner.combine(timetableLoading, timetableSource, visible) { failed, events, _ ->
            (failed ?: false) || isOffline() && events.isNullOrEmpty() || !isOffline() && events.isNullOrEmpty()
        }

    /**
     * The no-internet text is chosen only when offline and the list is null or empty. In every
     * other case, including online with no data, the no-data text is returned.
     */
    fun getEnrollmentProgressPlaceholderText(): LiveData<Int> =
        LiveDataCombiner.combine(enrollmentsSource, visible) { enrollments, _ ->
            if (isOffline() && enrollments.isNullOrEmpty()) {
                R.string.dashboard_enrollment_progress_placeholder_no_internet
            } else {
                R.string.dashboard_enrollment_progress_placeholder_no_data
            }
        }

    /**
     * The "unable to retrieve" text is the default and stays whenever failed is true. For example,
     * failed=null, offline and news=null gives no_internet. failed=false, online and an empty list
     * gives no_data. failed=false, online and news=null keeps the default.
     */
    fun getNewsPlaceholderText(): LiveData<Int> =
        LiveDataCombiner.combine(newsLoading, newsSource, visible) { failed, news, _ ->
            var placeholder = R.string.dashboard_news_placeholder_unable_to_retrieve_data
            if (failed != true) {
                if (isOffline() && news.isNullOrEmpty()) {
                    placeholder = R.string.dashboard_news_placeholder_no_internet
                } else if (news != null && news.isEmpty()) {
                    placeholder = R.string.dashboard_news_placeholder_no_data
                }
            }
            placeholder
        }

    /**
     * This follows the same order as getNewsPlaceholderText. An error wins, then offline with no
     * data, then a non-null empty list, and anything else keeps the "unable to retrieve" text.
     */
    fun getResultsPlaceholderText(): LiveData<Int> =
        LiveDataCombiner.combine(resultsLoading, resultsSource, visible) { failed, results, _ ->
            var placeholder = R.string.dashboard_results_placeholder_unable_to_retrieve_data
            if (failed != true) {
                if (isOffline() && results.isNullOrEmpty()) {
                    placeholder = R.string.dashboard_results_placeholder_no_internet
                } else if (results != null && results.isEmpty()) {
                    placeholder = R.string.dashboard_results_placeholder_no_data
                }
            }
            placeholder
        }

    /**
     * The combiner's arguments arrive in source order: timetableLoading, subscriptionsSource,
     * visible, timetableSource.
     */
    fun getTimetablePlaceholderText(): LiveData<Int> =
        LiveDataCombiner.combine(timetableLoading, subscriptionsSource, visible, timetableSource) { failed, subscriptions, _, events ->
            val offline = isOffline()
            var placeholder = R.string.dashboard_timetable_placeholder_unable_to_retrieve_data
            // The offline check comes before the error check, so offline with no events shows the
            // no-internet text even when the last load failed.
            if (offline && events.isNullOrEmpty()) {
                placeholder = R.string.dashboard_timetable_placeholder_no_internet
            } else if (failed != true && subscriptions != null && subscriptions.isEmpty() && timetableConfig.hasModuleTimetableSubscription()) {
                placeholder = R.string.dashboard_timetable_placeholder_no_subscriptions
            }
            placeholder
        }

    companion object {
        /**
         * This is the number of weeks passed to getTimetable on every timetable load.
         */
        private const val TIMETABLE_WEEK_COUNT = 2
    }

}
