/*
 * Keeps results per result type (one type per tab) in a map LiveData, loads each type from
 * ResultsRepository and derives everything the results screen shows from that map. Construction
 * reads the tab names, selects tab 0, installs an always-true filter, creates an empty list per
 * configured type and starts loading the first tab. It also observes visibleResults forever to
 * keep secondaryVisible in step, and onCleared removes that observer. Each successful load stores
 * its list under its type key. Derived LiveData combine the map with the selected tab, the search
 * filter and the connection flag into the visible list, the date-grouped map, the placeholder and
 * the empty-state message. With no configured types, all results live under the empty-string key.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.data.repository.ResultsRepository
import app.results.ResultInfoProvider
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.ResultsTabListener
import app.ui.base.replaceSource
import app.util.DateTimeStringUtils
import app.util.DateUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.data.config.ResultInfoType
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.results.Result
import java9.util.function.Function
import java9.util.function.Predicate
import java9.util.stream.Collectors
import java9.util.stream.StreamSupport
import org.joda.time.DateTime
import resource.Resource
import results.ResultItemProperty

class ResultsOverviewViewModel : NavigationViewModel(), ResultInfoProvider, ResultsTabListener {

    /**
     * Maps each result type to its list. The same HashMap instance is mutated and then re-set to
     * notify observers.
     */
    private val resultsByType = MediatorLiveData<HashMap<String, List<Result>>>()

    /**
     * Holds the current result predicate. It starts as always-true and searchResults replaces it.
     */
    private val resultFilter: MutableLiveData<Predicate<Result>> = MediatorLiveData()

    val selectedTabIndex = MutableLiveData<Int>()

    private val searchString = MutableLiveData<String>()

    /**
     * Stays null until initTabs runs.
     */
    private var tabNames: List<String>? = null

    private var resultTypes: List<String> = emptyList()

    private val isLoading = MutableLiveData(false)

    val configProvider = ConfigProviderResults()

    private val resultsRepository: ResultsRepository? = ResultsRepository()

    /**
     * Sets secondaryVisible to true when the selected tab's list is non-empty.
     */
    private val resultsObserver: Observer<List<Result>> = Observer { data -> updateResultsVisibility(this, data) }

    /**
     * Every read of visibleResults builds a new combined LiveData, so one instance is kept here;
     * that same instance gets the forever observer and later loses it.
     */
    private val observedVisibleResults: LiveData<List<Result>> = visibleResults

    /**
     * Keyed by result type. It keeps the LiveData currently attached for that type so that the
     * next load can hand it to replaceSource.
     */
    private val resultSources = HashMap<String, LiveData<Resource<List<Result>>>>()

    /**
     * Runs after every property above is initialized, which initTabs depends on (configProvider,
     * resultsRepository, resultSources).
     */
    init {
        initTabs(configProvider)
        // Keep primary data and visibility in sync
        observedVisibleResults.observeForever(resultsObserver)
    }

    private fun initTabs(configProvider: ConfigProviderResults) {
        tabNames = configProvider.getTabNames()
        selectedTabIndex.setValue(0)
        // The filter and the tab index must be set before loading, because selectedTabType reads
        // the index and resultsLive needs a non-null filter.
        resultFilter.setValue(Predicate { result -> alwaysVisible(result) })
        resetResultsByType()
        loadResultsForType(selectedTabType, false)
    }

    private fun resetResultsByType() {
        // Get the result types for different tabs
        resultTypes = configProvider.getResultTypes()

        // Create a HashMap if one doesn't already exist, and clear it
        val types = if (resultsByType.value != null) resultsByType.getValue() else HashMap()
        // Clears in place, so an existing map instance is reused rather than replaced.
        types!!.clear()

        if (resultTypes.isEmpty()) {
            // Without result types, all results are kept under the empty key
            types[""] = ArrayList()
        } else {
            for (type in resultTypes) {
                // Initialize a new ArrayList for each type
                types[type] = ArrayList()
            }
        }
        // Re-emits even when the instance is unchanged, so combiners recompute.
        resultsByType.setValue(types)
    }

    fun getTabNames(): List<String>? {
        return tabNames
    }

    val visibleResults: LiveData<List<Result>>
        get() = LiveDataCombiner.combine(resultsByType, selectedTabIndex) { resultsMap, tabIndex ->
            getResultsForSelectedTab(this, resultsMap, tabIndex)
        }

    override fun onScreenChanged() {
        // Re-reads the types only when none are known yet, which also resets an empty map.
        if (resultTypes.isEmpty()) resetResultsByType()

        // Get the selected tab and load the details from there
        loadResultsForType(selectedTabType, false)
    }

    val selectedTabType: String
        get() {
            // Empty when there are no result types
            return if (!resultTypes.isEmpty()) resultTypes[selectedTabIndex.getValue()!!] else ""
        }

    // Date used to group a result: the mutation date, else the test date
    private fun resolveResultDate(result: Result): DateTime {
        // An unparsable mutation date falls back to the default date, not to the test date.
        if (!result.mutationDate.isNullOrEmpty()) {
            return DateUtils.parseDateTime(result.mutationDate) ?: DateUtils.defaultDateTime()
        }
        if (!result.testDate.isNullOrEmpty()) {
            return DateUtils.parseDateTime(result.testDate) ?: DateUtils.defaultDateTime()
        }
        return DateUtils.defaultDateTime()
    }

    /**
     * True only when the selected tab's list exists and is non-empty.
     */
    val hasResultsForTab: LiveData<Boolean>
        get() = LiveDataCombiner.combine(selectedTabIndex, resultsByType) { tabIndex, resultsMap ->
            hasResultsForSelectedTab(this, tabIndex, resultsMap)
        }

    val hasResultsLive: LiveData<Boolean>
        get() = resultsByType.map { data -> hasAnyResults(this, data) }

    /**
     * isLoading carries the error flag set in applyResultsUpdate, so it fills the hasError slot.
     * visible fills the connection slot.
     */
    val emptyStateMessage: LiveData<Int>
        get() = LiveDataCombiner.combine(isLoading, visibleResults, hasSearchText(), visible) { hasError, results, isFiltering, isConnected ->
            getEmptyStateMessage(hasError, results, isFiltering, isConnected)
        }

    /**
     * A null list becomes empty. The filter is never null after initTabs, so !! holds.
     */
    val resultsLive: LiveData<Map<DateTime, List<Result>>>
        get() = LiveDataCombiner.combine(visibleResults, resultFilter) { results, filter ->
            groupResultsByDate(this, results.orEmpty(), filter!!)
        }

    val isResultsEmpty: LiveData<Boolean>
        get() = resultsLive.map { data -> isEmptyMap(data) }

    fun getResultInfoText(item: Result, type: ResultInfoType): String? {
        return configProvider.getStringForResultInfoType(item, type)
    }

    override fun clearError() {
        // Marks a refresh before reloading.
        isRefreshing.setValue(true)

        // Reload the selected tab, bypassing the cache
        loadResultsForType(selectedTabType, true)
    }

    /**
     * bypassCache is passed on to the repository unchanged.
     */
    fun loadResultsForType(resultType: String, bypassCache: Boolean) {
        // Does nothing without a repository. Otherwise it passes the type's previous source and
        // the repository's new LiveData to replaceSource and keeps the returned source for the
        // next reload of that type; emissions go to applyResultsUpdate.
        if (resultsRepository != null) {
            isResultDataBusy.setValue(true)

            // Load data and update the loading state
            resultSources[resultType] = resultsByType.replaceSource(resultSources[resultType], resultsRepository.getResults(resultType, bypassCache)) { resource -> applyResultsUpdate(this, resultType, resource) }
        }
    }

    fun openDetail(item: Result?) {
        resetEvents.reset()

        navigateToScreen(
            R.id.action_Results_to_ResultDetail,
            false,
            "result",
            item
        )
    }

    fun searchResults(query: CharSequence) {
        searchString.setValue(query.toString())
        // The predicate captures this query. An empty query matches any result whose long name is
        // non-null, since every string contains "".
        resultFilter.setValue(Predicate { result -> matchesSearch(this, query, result) })
    }

    fun hasSearchText(): LiveData<Boolean> {
        return searchString.map { inputString ->
            hasText(
                inputString
            )
        }
    }

    /**
     * Returns the config's choice unchanged.
     */
    fun shouldShowMonthHeaders(): Boolean {
        return configProvider.shouldShowMonthHeaders()
    }

    override fun onCleared() {
        super.onCleared()

        // Without this, the forever observer would keep this view model referenced after it is
        // cleared.
        observedVisibleResults.removeObserver(resultsObserver)
    }

    fun formatDate(dateTime: DateTime?): String {
        return DateTimeStringUtils.getMonthAndYearString(dateTime)
    }

    /**
     * Uses the same rules as hasAnyResults, but reads the current value synchronously. With two or
     * more types it is true even if every list is empty.
     */
    val hasResultsToShow: Boolean
        get() {
            return when {
                resultsByType.getValue() == null -> {
                    false
                }
                resultTypes.isEmpty() -> {
                    !(resultsByType.getValue()!!.get("") == null || resultsByType.getValue()!![""]!!.isEmpty())
                }
                resultTypes.size == 1 -> {
                    !(resultsByType.getValue()!!.get(resultTypes[0]) == null || resultsByType.getValue()!![resultTypes[0]]!!.isEmpty())
                }
                else -> { // More than one result type
                    true
                }
            }
        }

    val placeholderType: LiveData<PlaceholderType>
        get() = LiveDataCombiner.combine(resultsLive, visible) { resultsMap, isConnected ->
            selectPlaceholder(resultsMap, isConnected)
        }

    override fun onTabSelected(i: Int) {
        resetEvents.reset()

        // Set before loading so that visibleResults switches tab at once.
        selectedTabIndex.setValue(i)

        // Trigger fetch for tab items
        if (!resultTypes.isEmpty()) {
            // i is used directly, so it must be within resultTypes.
            loadResultsForType(resultTypes[i], false)
        } else {
            // With no types nothing is loaded; the failure is only logged.
            logger.error(className + "_onTabClicked() - resultTypes == null or empty", IndexOutOfBoundsException())
        }
    }

    private fun containsIgnoreCase(text: String?, query: CharSequence?): Boolean {
        // A null text or query gives false. The match ignores case.
        return query != null && text != null && text.contains(query, true)
    }

    companion object {
        private fun alwaysVisible(result: Result?): Boolean {
            return true
        }

        private fun selectPlaceholder(resultsMap: Map<DateTime, List<Result>>?, isConnected: Boolean?): PlaceholderType {
            return when {
                // A null connection flag counts as disconnected. Disconnected with an empty map
                // gives NO_INTERNET; connected with an empty map gives NO_DATA.
                !(isConnected != null && isConnected) &&  // No connection
                (resultsMap == null || resultsMap.isEmpty()) -> { // And the map is empty.
                    PlaceholderType.NO_INTERNET
                }
                resultsMap == null || resultsMap.isEmpty() -> { // If there are no results show a placeholder
                    PlaceholderType.NO_DATA
                }
                else -> { // Otherwise there are results but we don't want to show the placeholder.
                    PlaceholderType.DONT_SHOW
                }
            }
        }

        private fun getMutationDateOf(model: ResultsOverviewViewModel, result: Result): DateTime {
            return model.resolveResultDate(result)
        }

        /**
         * groupingBy with no map factory collects into a HashMap, so the date keys come back
         * unordered. Results with equal DateTime values share one list.
         */
        private fun groupResultsByDate(model: ResultsOverviewViewModel, results: List<Result>, filter: Predicate<Result>): Map<DateTime, List<Result>> {
            return StreamSupport.stream(results)
                .filter(filter)
                .collect(Collectors.groupingBy(Function<Result, DateTime> { result -> getMutationDateOf(model, result) }))
        }

        private fun getEmptyStateMessage(
            hasError: Boolean?,
            results: List<Result>?,
            isFiltering: Boolean?,
            isConnected: Boolean?
        ): Int {
            return when {
                // The checks run in order. For example, connected, no error, an empty list and
                // active search text give the no-results-for-search message.
                isConnected != null && !isConnected && (results == null || results!!.isEmpty()) -> {
                    R.string.fragment_results_no_internet
                }
                hasError != null && hasError -> {
                    R.string.placeholder_results_unable_to_retrieve_data
                }
                results == null || results!!.isEmpty() -> {
                    if (isFiltering != null && isFiltering) {
                        R.string.placeholder_result_no_results_found_for_search
                    } else {
                        R.string.placeholder_results_no_latest_results_found
                    }
                }
                else -> { // Data exists, no loading errors, and tab list has results.
                    // A non-empty list still yields a message here, chosen only by whether search
                    // text is present.
                    if (isFiltering != null && isFiltering) {
                        R.string.placeholder_result_no_results_found_for_search
                    } else {
                        R.string.placeholder_results_no_upcoming_results_found
                    }
                }
            }
        }

        private fun hasText(value: String?): Boolean {
            return value != null && value.isNotEmpty()
        }

        // Returns the results of the selected tab's type
        private fun getResultsForSelectedTab(model: ResultsOverviewViewModel, resultsMap: HashMap<String, List<Result>>?, tabIndex: Int?): List<Result>? {
            return when {
                // With types configured, a null map or tab index throws through !!.
                !model.resultTypes.isEmpty() -> {
                    resultsMap!![model.resultTypes[tabIndex!!]]
                }
                resultsMap != null -> {
                    resultsMap[""]
                }
                else -> {
                    // Reached only when there are no types and the map is null.
                    ArrayList()
                }
            }
        }

        private fun isEmptyMap(data: Map<DateTime, List<Result>>?): Boolean {
            return data == null || data.isEmpty()
        }

        private fun hasResultsForSelectedTab(model: ResultsOverviewViewModel, tabIndex: Int?, resultsMap: HashMap<String, List<Result>>?): Boolean {
            return when {
                // Without types, only the empty-string key counts.
                model.resultTypes.isEmpty() && resultsMap != null -> {
                    !(resultsMap.get("") == null || resultsMap[""]!!.isEmpty())
                }
                resultsMap != null -> { // resultTypes not empty
                    !(resultsMap.get(model.resultTypes[tabIndex!!]) == null ||
                            resultsMap[model.resultTypes[tabIndex]]!!.isEmpty())
                }
                else -> {
                    false
                }
            }
        }

        private fun hasAnyResults(model: ResultsOverviewViewModel, resultsMap: HashMap<String, List<Result>>?): Boolean {
            return when {
                // This return leaves the function directly, not just the when.
                resultsMap == null -> {
                    return false
                }
                model.resultTypes.isEmpty() -> {
                    !(resultsMap.get("") == null || resultsMap[""]!!.isEmpty())
                }
                model.resultTypes.size == 1 -> {
                    !(resultsMap.get(model.resultTypes[0]) == null || resultsMap[model.resultTypes[0]]!!.isEmpty())
                }
                else -> {
                    // With more than one type, the answer is true without looking at the lists.
                    return true
                }
            }
        }

        private fun applyResultsUpdate(model: ResultsOverviewViewModel, resultType: String, resource: Resource<List<Result>>) {
            // Busy only while the resource is LOADING. The isLoading field receives the error
            // flag.
            model.isResultDataBusy.setValue(resource.status === Status.LOADING)
            model.isLoading.setValue(resource.isError())

            // Loading and error resources leave the map untouched.
            if (resource.isSuccessful) {
                if (model.resultsByType.value == null) {
                    model.resultsByType.setValue(HashMap())
                }
                val dataReference = model.resultsByType.getValue()

                if (dataReference != null) {
                    // A successful resource must carry data, or !! throws. Only this type's list
                    // is replaced; the other types keep theirs.
                    dataReference[resultType] = resource.getData()!!
                }

                // Re-setting the same instance notifies the combined LiveData.
                model.resultsByType.setValue(dataReference)
            }
        }

        private fun updateResultsVisibility(model: ResultsOverviewViewModel, results: List<Result>) {
            model.secondaryVisible.setValue(!results.isEmpty())
        }

        private fun matchesSearch(model: ResultsOverviewViewModel, searchText: CharSequence, result: Result): Boolean {
            // Long name and mark are always searched. Short name, course code, the displayed
            // mutation date and type are searched only when the config shows that property, and
            // they are checked in that order.
            return if (model.containsIgnoreCase(result.longName, searchText) || model.containsIgnoreCase(result.mark, searchText)) {
                true
            } else if (model.configProvider.isResultItemShowingProperty(ResultItemProperty.SHORT_NAME) && model.containsIgnoreCase(result.shortName, searchText)) {
                true
            } else if (model.configProvider.isResultItemShowingProperty(ResultItemProperty.COURSE_CODE) && model.containsIgnoreCase(result.courseCode, searchText)) {
                true
            } else if (model.configProvider.isResultItemShowingProperty(ResultItemProperty.MUTATION_DATE) && model.containsIgnoreCase(model.configProvider.getStringForShowingMutationDate(result.mutationDate), searchText)) {
                true
            } else if (model.configProvider.isResultItemShowingProperty(ResultItemProperty.TYPE)) {
                model.containsIgnoreCase(result.type, searchText)
            } else {
                false
            }
        }
    }
}
