package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import app.ui.cardtext.CardTextStyle
import app.ui.cardtext.ProgrammeItem
import app.ui.cardtext.SearchTextItem
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudyProgress
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import app.data.repository.StudyProgressRepository
import resource.Resource
import app.util.NumberFormatter

/**
 * ViewModel for the [StudyProgressDetailFragment].
 *
 * Responsible for:
 * - Loading and exposing the current study program wrapper.
 * - Managing the currently selected component (program) and its courses.
 * - Exposing derived LiveData for UI bindings (textual lists, placeholders, formatting).
 * - Emitting one-shot events for the component dropdown.
 *
 * UI state is expressed through:
 * - LiveData (MutableLiveData / MediatorLiveData),
 * - Derived LiveData with clear transforms,
 * - One-shot events (SingleLiveEvent).
 */
class StudyProgressDetailViewModel : NavigationViewModel() {

    /* ---------- Core state (LiveData) ---------- */

    /** Backing list with possibly multiple components; ingests repository results. */
    @JvmField
    val studyProgramWrapper = MediatorLiveData<StudyProgramWrapper>()

    /** Currently selected component index (e.g. dropdown selection). */
    @JvmField
    val selectedIndex = MutableLiveData<Int?>()

    /* ---------- Init ---------- */

    // The secondary content is visible only when the wrapper has components.
    private val wrapperObserver = Observer<StudyProgramWrapper> { result ->
        secondaryVisible.value = !(result.components == null || result.components.isEmpty())
    }

    /**
     * This forever-observer has no lifecycle owner, so onCleared must remove it.
     */
    init {
        studyProgramWrapper.observeForever(wrapperObserver)
    }

    /* ---------- Derived LiveData for UI ---------- */

    /**
     * Program components mapped to list items.
     */
    public fun getListItemsLiveData(): LiveData<List<ProgrammeItem?>> {
        // Each call builds a new mapped LiveData, so callers should observe the returned instance
        // rather than calling this again.
        return studyProgramWrapper.map { result ->
                toListItems(
                    result
                )
            }
    }

    @JvmField
    val selectedProgress = MutableLiveData<StudyProgress>()

    /**
     * Components of the current study program wrapper.
     */
    val componentsLiveData: LiveData<List<StudyProgram>>
        get() = studyProgramWrapper.map { result ->
                extractComponents(
                    result
                ).orEmpty()
            }

    /**
     * Courses for the currently selected component.
     * Listen to both the selected index and the wrapper payload, so the UI updates
     * when either changes.
     */
    public val coursesLiveData: LiveData<List<Course>>
        get() = LiveDataCombiner.combine(
            selectedIndex,
            studyProgramWrapper
        ) { index, result ->
            getCoursesAt(
                index,
                result
            )
        }

    /** Decide a placeholder text based on error state, data availability, and network state. */
    public val placeholderTextLiveData: LiveData<Int>
        get() = LiveDataCombiner.combine(
            hasError,
            coursesLiveData,
            visible
        ) { hasError, courses, hasInternet ->
            resolvePlaceholderText(
                hasError,
                courses,
                hasInternet
            )
        }

    fun hasComponentsLiveData(): LiveData<Boolean> {
        return studyProgramWrapper.map { result ->
                hasComponents(
                    result
                )
            }
    }

    fun placeholderType(): LiveData<PlaceholderType> {
        return LiveDataCombiner.combine(
            studyProgramWrapper,
            visible
        ) { result, hasInternet ->
            resolvePlaceholder(
                this,
                result,
                hasInternet
            )
        }
    }

    /**
     * Formats a decimal according to configured precision.
     */
    fun getFormatDecimal(value: String?): String {
        return NumberFormatter.format(
            value,
            studyProgressConfig.amountOfDecimals
        )
    }

    /** Formats a result value with configured decimal precision; leaves an empty string untouched. */
    fun getFormatResult(result: String?): String? {
        // Only an exact empty string skips formatting. A null value is still passed to the
        // formatter.
        if (result == null || result != "") {
            return NumberFormatter.format(
                result,
                resultsConfig.getNumberOfDecimalsInResults()
            )
        }
        return result
    }

    fun getMarkColor(result: String?): Int {
        // Throws if result is null.
        return resultsConfig.getMarkColor(result!!)
    }

    /**
     * Converts a serialized decimal (0–1) into an integer percentage (0–100).
     */
    fun toPercentInt(serializedText: String?): Int {
        // For example, "0.456" becomes 45.6 and then 45, because toInt() truncates.
        return (NumberFormatter.parseDecimal(serializedText!!) * 100).toInt()
    }

    /* ---------- User intent / interactions ---------- */

    /**
     * Selects a program component by instance from the current list and
     * stores its index as the selected index.
     */
    fun selectProgram(program: StudyProgram) {
        val wrapper = studyProgramWrapper.value
        val components = wrapper?.components
        if (components != null
            && !components.isEmpty()
        ) {
            // indexOf gives -1 for a program not in the list, and getCoursesAt turns that into an
            // empty course list.
            selectedIndex.value = wrapper.components?.indexOf(program)
        }
    }

    /**
     * Entry-point to load a detail screen for a specific study program.
     * Stores the selected progress and loads its programs.
     */
    fun setStudyProgress(studyProgress: StudyProgress) {
        selectedProgress.setValue(studyProgress)
        loadProgress(false)
    }

    /**
     * Runs the given runnable if it is not null.
     */
    fun runSafely(runnable: Runnable?) {
        runnable?.run()
    }

    /**
     * Returns true when the given display type is "percentage".
     */
    fun isPercentageType(studyExamDisplay: String?): Boolean {
        return studyExamDisplay != null
                && !studyExamDisplay.isEmpty()
                && (studyExamDisplay == "percentage")
    }

    /**
     * Emits the current selected index as a one-shot event;
     * does nothing if no selection exists yet.
     */
    fun scrollToSelected() {
        // Without a selection, no scroll event is sent, so the dropdown is not opened.
        if (selectedIndex.value != null) {
            scrollEvent.setValue(selectedIndex.value)
        }
    }

    /* ---------- Private helpers ---------- */

    /**
     * Triggers a load for the current [selectedProgress] from the repository.
     * Emits intermediate loading/hasError states through LiveData sources,
     * then assigns data into [studyProgramWrapper].
     */
    private fun loadProgress(fresh: Boolean) {
        // Without a selected progress, nothing is loaded and the loading flag is left unchanged.
        selectedProgress.value ?: return

        loading.value = true

        // The !! cannot fail here, because of the early return above.
        val loadProgressLiveData = repository.getStudyProgram(selectedProgress.value!!, fresh)

        // Each load replaces the previous repository LiveData source, so only the latest load
        // reaches addWrapperSource.
        progressSource = studyProgramWrapper.replaceSource(progressSource, loadProgressLiveData) { result ->
            addWrapperSource(result)
        }
    }

    /* ---------- Lifecycle hooks ---------- */

    override fun reload() {
        loadProgress(false)
    }

    override fun clearError() {
        // Unlike reload, this path forces a fresh fetch.
        failed.setValue(false)
        loadProgress(true)
    }

    override fun onCleared() {
        super.onCleared()
        studyProgramWrapper.removeObserver(wrapperObserver)
    }

    /* ---------- Mapping helpers ---------- */

    private fun addWrapperSource(result: Resource<StudyProgramWrapper>) {
        // Loading stays true only while the resource status is LOADING.
        loading.setValue(result.status == Status.LOADING)
        hasError.value = result.isError()
        if (result.isSuccess()) {
            // The wrapper is replaced only on success. After an error, the previous data stays
            // visible alongside hasError.
            studyProgramWrapper.setValue(result.data)
            // Index 0 is chosen only on the first success, so a user's selection survives later
            // reloads.
            if (selectedIndex.value == null) {
                selectedIndex.value = 0
            }
        }

    }

    private val repository: StudyProgressRepository by lazy { StudyProgressRepository() }
    private var progressSource: LiveData<*>? = null
    private val studyProgressConfig: ConfigProviderStudyProgress by lazy { ConfigProviderStudyProgress() }
    private val resultsConfig: ConfigProviderResults by lazy { ConfigProviderResults() }
    val scrollEvent = SingleLiveEvent<Int?>()
    /**
     * Starts as false, so the placeholder does not report an error before any result arrives.
     */
    private val hasError = MutableLiveData<Boolean?>(false)

    companion object {
        private fun toListItems(result: StudyProgramWrapper?): List<ProgrammeItem?> {
            val programmeItems: MutableList<ProgrammeItem?> = ArrayList<ProgrammeItem?>()
            if (result?.components != null) {
                // Only the first destructured property of each component is used, as the item
                // title.
                for ((title) in result.components) {
                    val searchTextItems: MutableList<SearchTextItem?> = ArrayList<SearchTextItem?>()
                    searchTextItems.add(SearchTextItem(title, CardTextStyle.TITLE_SMALL_SINGLE_LINE))
                    programmeItems.add(ProgrammeItem(searchTextItems))
                }
            }
            return programmeItems
        }

        private fun extractComponents(result: StudyProgramWrapper?): List<StudyProgram>? {
            if (result != null) {
                return result.components
            }
            return null
        }

        /**
         * Select the appropriate placeholder text resource based on:
         * - Error state
         * - Presence/absence of data
         * - Internet availability
         */
        private fun resolvePlaceholderText(
            hasError: Boolean?,
            courses: List<Course>?,
            hasInternet: Boolean?
        ): Int {
            // No internet takes precedence over an error, but only when there are no courses to
            // show. A null hasInternet never counts as offline.
            if ((hasInternet != null) && !hasInternet && ((courses == null) || courses.isEmpty())) {
                return R.string.study_progress_detail_placeholder_no_internet
            } else if ((hasError != null) && hasError) {
                return R.string.placeholder_results_unable_to_retrieve_data
            } else {
                return R.string.study_progress_detail_placeholder_no_results
            }
        }

        /** Returns the local courses list for a given index, or an empty list if selection is invalid. */
        private fun getCoursesAt(index: Int?, result: StudyProgramWrapper?): List<Course> {
            if (result?.components != null && index != null) {
                // Negative and out-of-range indexes both give an empty list.
                if (result.components.size > index && index >= 0) {
                    // Throws if the selected component has null courses.
                    return result.components.get(index).courses!!
                }
            }
            return ArrayList<Course>()
        }

        private fun hasComponents(result: StudyProgramWrapper): Boolean {
            val components = result.components
            return components != null && !components.isEmpty()
        }

        private fun resolvePlaceholder(
            context: StudyProgressDetailViewModel,
            result: StudyProgramWrapper?,
            hasInternet: Boolean?
        ): PlaceholderType {
            val empty = (result?.components == null) || result.components.isEmpty()
            // A missing or empty component list gives NO_INTERNET when isHidden() is true, and
            // NO_DATA otherwise. hasInternet is not consulted.
            if (context.isHidden && empty) {
                return PlaceholderType.NO_INTERNET
            } else if (empty) {
                return PlaceholderType.NO_DATA
            } else {
                return PlaceholderType.DONT_SHOW
            }
        }
    }
}
