/*
 * Holds the state behind the study progress overview. It loads the programme list, and the
 * disclaimer when the config allows it, from the repository into MediatorLiveData, and copies the
 * loading and offline flags from each result. The list items, placeholder text, placeholder type
 * and multiple-programme flag are all derived from studyProgrammes and rebuilt on every read of
 * their getters. Two SingleLiveEvent positions link the list and the dropdown: selections store an
 * index looked up in studyProgrammes, and openProgrammeDetail navigates with the programme at
 * dropdownSelection. Loading happens on construction and on screen change, and as a forced refresh
 * in clearError.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.data.repository.StudyProgressRepository
import app.ui.base.replaceSource
import resource.Resource
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.cardtext.CardTextStyle
import app.ui.cardtext.ProgrammeItem
import app.ui.cardtext.SearchTextItem
import app.util.NumberFormatter
import app.util.NumberParser
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudyProgress
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.common.ContentDescriptionType
import java.io.Serializable

/** ViewModel for the study progress overview screen. */
class StudyProgressOverviewViewModel : NavigationViewModel() {

    /** Disclaimer text of the study progress screen. */
    @JvmField
    val disclaimer = MediatorLiveData<String>()

    /** Study programmes currently available in the overview. */
    @JvmField
    val studyProgrammes = MediatorLiveData<List<StudyProgress>>()

    /** Currently selected programme position. */
    val dropdownSelection = SingleLiveEvent<Int>()

    /** Position to preselect when the dropdown dialog is shown. */
    val detailSelection = SingleLiveEvent<Int>()

    private val repository = StudyProgressRepository()
    private val config = ConfigProviderStudyProgress()

    /**
     * Keeps secondaryVisible in step with whether the list is non-empty. It is attached with
     * observeForever, so it runs without a lifecycle owner and is detached in onCleared.
     */
    private val programmeObserver =
        Observer<List<StudyProgress>> { content -> onProgrammesChanged(this, content) }
    private val offlineState = MutableLiveData<Boolean>(false)
    /**
     * Holds the LiveData last attached to each mediator, so the next load can pass it to
     * replaceSource.
     */
    private var disclaimerSource: LiveData<*>? = null
    private var programmesSource: LiveData<*>? = null

    /**
     * Starts loading study progress and the disclaimer.
     */
    init {
        // Starts the dropdown on the first programme, so openProgrammeDetail has a position before
        // the user picks one.
        dropdownSelection.value = 0
        loadProgrammes(false)
        loadDisclaimer(false)
        studyProgrammes.observeForever(programmeObserver)
    }

    private fun loadDisclaimer(forceRefresh: Boolean) {
        // When the config turns the disclaimer off, no request is made and disclaimer stays
        // without a value.
        if (config.shouldDisplayStudyProgressDisclaimer()) {
            loading.value = true
            // Each call replaces the previous source, so only the latest one writes disclaimer.
            disclaimerSource = disclaimer.replaceSource(disclaimerSource, repository.getDisclaimer(forceRefresh)) { result ->
                applyDisclaimerResult(this, result)
            }
        }
    }

    private fun loadProgrammes(forceRefresh: Boolean) {
        loading.value = true
        // Each call replaces the previous source, so only the latest one writes studyProgrammes.
        programmesSource = studyProgrammes.replaceSource(programmesSource, repository.getStudyProgress(forceRefresh)) { result ->
            applyProgrammesResult(this, result)
        }
    }

    /**
     * Formats the numbers shown to the user.
     */
    private fun formatPoints(item: StudyProgress): String =
        NumberFormatter.format(item.points, config.studyPointsAmountOfDecimals)


    private fun formatMinimumPoints(item: StudyProgress) =
        NumberFormatter.format(item.minimumPoints, config.studyPointsAmountOfDecimals)


    /**
     * Converts [StudyProgress] items into the UI item types used in the overview list.
     */
    val programmeItems: LiveData<List<ProgrammeItem>>
        get() = studyProgrammes.map { program ->
            ArrayList<ProgrammeItem>().apply {
                program.forEach { progress ->
                    val (_, _, _, subtitle, description, title) = progress
                    val items = arrayListOf(
                        SearchTextItem(title, CardTextStyle.TITLE),
                        SearchTextItem(subtitle, CardTextStyle.SUBTITLE),
                        SearchTextItem(description, CardTextStyle.DESCRIPTION)
                    )
                    add(ProgrammeItem(items))
                }
            }
        }

    fun indexOfProgramme(item: StudyProgress): Int {
        // Yields 0 when the list is not loaded, and -1 from indexOf when the item is not in the
        // list. A match is decided by StudyProgress equality.
        return studyProgrammes.value?.indexOf(item) ?: 0
    }

    val placeholderTextId: LiveData<Int>
        get() = LiveDataCombiner.combine(
            offlineState,
            studyProgrammes
        ) { hasError, programmes -> selectPlaceholderTextId(hasError, programmes) }

    //Achieved points / Necessary points x 100
    fun getAccomplishedPercentageText(item: StudyProgress): String {
        // Example: points "30" and minimumPoints "60" give 0.5 × 100 = 50, shown as "50%" with the
        // configured decimals. A missing or unparsable value gives "-", and 0 over 0 gives NaN,
        // which is shown as "0%".
        if (item.points == null || item.minimumPoints == null) {
            return "-"
        }
        val achievedPoints = NumberParser.parseFloat(item.points)
        val necessaryPoints = NumberParser.parseFloat(item.minimumPoints)
        if (necessaryPoints == null || achievedPoints == null) {
            return "-"
        }
        val percentage = ((achievedPoints / necessaryPoints) * 100).toDouble()

        return when {
            percentage.isNaN() -> "0%"
            else -> String.format(
                "%s%%",
                NumberFormatter.format(percentage, config.percentageAmountOfDecimals)
            )
        }
    }

    /**
     * Returns `true` when the disclaimer contains text.
     */
    fun hasDisclaimer(): LiveData<Boolean> =
        disclaimer.map { content -> hasText(content) }

    /**
     * Returns the study progress logo, falling back to the menu logo.
     */
    fun getStudyProgressLogo(): Drawable? {
        // A resource id of 0 means no drawable has that name, so the menu logo is looked up
        // instead.
        val logoId = ResourceUtils.getDrawableId("ic_logo_study_progress")
        return if (logoId == 0) ResourceUtils.getDrawable(ResourceUtils.getDrawableId("ic_logo_menu"))
        else ResourceUtils.getDrawable(logoId)
    }

    fun getPointsText(item: StudyProgress): String {
        val points = formatPoints(item)
        // A minimum of exactly "0" shows only the points, e.g. "12". Otherwise both are shown,
        // e.g. "45 / 60", each formatted with the study points decimals.
        if (item.minimumPoints == "0") return points
        return "$points / ${formatMinimumPoints(item)}"
    }

    ///Average result
    fun getAverageResultText(progress: StudyProgress?): String {
        // A null progress or an empty average gives an empty string rather than a formatted value.
        return if (progress?.averageResult.isNullOrEmpty()) ""
        else NumberFormatter.format(
            progress?.averageResult,
            config.averageResultMaxAmountOfDecimals
        )
    }


    fun getContentDescription(
        studyProgress: StudyProgress,
        contentDescriptionType: ContentDescriptionType
    ): String {

        // Builds spoken text for accessibility. Labels come from string resources and values from
        // the same formatters the visible text uses, so both stay in step.
        return when (contentDescriptionType) {
            ContentDescriptionType.DROP_DOWN -> ResourceUtils.getFormattedString(
                R.string.study_progress_dropdown_content_description,
                "${studyProgress.longName} , ${studyProgress.description}, ${studyProgress.study}"
            )
            ContentDescriptionType.AVERAGE_RESULT -> "${
                ResourceUtils.getString(
                    R.string.study_progress_average_result
                )
            }, ${getAverageResultText(studyProgress)}"

            ContentDescriptionType.ACCOMPLISHED_PERCENTAGE -> "${
                ResourceUtils.getString(
                    R.string.study_progress_accomplished
                )
            }, ${getAccomplishedPercentageText(studyProgress)}"

            ContentDescriptionType.ACHIEVED_ECS -> ResourceUtils.getFormattedString(
                R.string.study_progress_achieved_ecs_content_description,
                formatPoints(studyProgress),
                formatMinimumPoints(studyProgress)
            )
        }
    }

    fun selectDetailProgramme(studyProgramme: StudyProgress) {
        // Stores the index for the fragment, which opens the dropdown with that position
        // preselected.
        detailSelection.value = indexOfProgramme(item = studyProgramme)
    }

    /**
     * Stores the position of the given programme as the dropdown selection.
     */
    fun selectDropdownProgramme(studyProgramme: StudyProgress) {
        dropdownSelection.value = indexOfProgramme(studyProgramme)
    }

    val hasMultipleProgrammes: LiveData<Boolean>
        get() = studyProgrammes.map { list -> hasMultipleItems(list) }

    fun hasShowAllResultsButton() = config.showAllResultsButton()

    fun hasCenterImage() = config.shouldShowCenterImage()

    val placeholderType: LiveData<PlaceholderType>
        get() = LiveDataCombiner.combine(
            studyProgrammes,
            visible
        ) { programmes, hasError -> resolvePlaceholderType(this, programmes, hasError) }

    /**
     * Opens the selected programme detail.
     */
    fun openProgrammeDetail() {
        // Return when no programme is selected or the list is not loaded.
        if (dropdownSelection.value == null
            || studyProgrammes.value == null
            || studyProgrammes.value?.size!! <= dropdownSelection.value!!
        ) {
            return
        }
        val programmes = studyProgrammes.value!!
        navigateToScreen(
            dest = R.id.action_StudyProgress_to_StudyProgressDetail,
            bottomFlag = false,
            key = "study_program",
            value = (programmes[dropdownSelection.value!!]) as Serializable?
        )
    }

    /**
     * Reloads study progress and the disclaimer.
     */
    override fun onScreenChanged() {
        loadProgrammes(false)
        loadDisclaimer(false)
    }

    fun showsProgressPercentageChart() = config.shouldShowProgressPercentageChart()

    fun showsStudyProgressChart() = config.shouldShowStudyProgressChart()

    /**
     * Returns true if the given item has points data.
     */
    fun hasPointsData(item: StudyProgress) =
        !(item.points.isNullOrEmpty() && item.minimumPoints.isNullOrEmpty())

    /**
     * Reloads study progress and the disclaimer with a forced refresh.
     */
    override fun clearError() {
        // Clears the failed flag first, then reloads both with a forced refresh.
        failed.value = false
        loadProgrammes(true)
        loadDisclaimer(true)
    }

    override fun onCleared() {
        super.onCleared()
        studyProgrammes.removeObserver(programmeObserver)
    }
    companion object {
        private fun selectPlaceholderTextId(
            hasError: Boolean?,
            programmes: List<StudyProgress>?,
        ): Int = when {
            hasError == true -> R.string.study_progress_unable_to_retrieve_data
            programmes.isNullOrEmpty() -> R.string.placeholder_no_study_progress
            else -> R.string.study_progress_detail_placeholder_no_results
        }

        private fun resolvePlaceholderType(
            viewModel: StudyProgressOverviewViewModel,
            programmes: List<StudyProgress>?,
            hasError: Boolean?,
        ): PlaceholderType {
            // NO_INTERNET is chosen only when the view model reports hidden and nothing is loaded.
            // Any loaded programme hides the placeholder.
            if (viewModel.isHidden == true && programmes.isNullOrEmpty()) {
                return PlaceholderType.NO_INTERNET
            }
            if (!programmes.isNullOrEmpty()) {
                return PlaceholderType.DONT_SHOW
            }
            return PlaceholderType.NO_DATA
        }

        private fun applyDisclaimerResult(
            viewModel: StudyProgressOverviewViewModel,
            result: Resource<Content>,
        ) {
            // Loading stays true only while the result's status is LOADING; any other status ends
            // it.
            viewModel.loading.value = result.status == Status.LOADING

            if (result.isSuccess()) {
                // Only a successful result writes here, so any other result keeps the previous
                // disclaimer.
                viewModel.disclaimer.value = result.data()!!.description
            }
        }

        private fun applyProgrammesResult(
            viewModel: StudyProgressOverviewViewModel,
            result: Resource<List<StudyProgress>>,
        ) {
            viewModel.loading.value = result.status == Status.LOADING
            viewModel.offlineState.value = result.isOffline()

            if (result.isSuccess()) {
                // Only a successful result replaces the list. A failed or offline result leaves
                // the last list in place, while offlineState switches the placeholder text.
                viewModel.studyProgrammes.value = result.data()
            }
        }

        private fun hasMultipleItems(list: List<StudyProgress>) = list.size > 1

        private fun onProgrammesChanged(
            viewModel: StudyProgressOverviewViewModel,
            content: List<StudyProgress>,
        ) {
            viewModel.secondaryVisible.value = content.isNotEmpty()
        }

        private fun hasText(value: String?): Boolean = !value.isNullOrEmpty()


    }

}
