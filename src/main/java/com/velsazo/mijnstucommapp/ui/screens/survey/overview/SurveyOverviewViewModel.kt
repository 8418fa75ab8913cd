/*
 * Loads surveys from the repository, maps them through ModuleStore.surveyMapper, drops completed
 * ones and publishes the rest in surveys. Each fetch passes the previous source to replaceSource
 * and keeps the returned one in surveysSource, so later fetches can swap it out. A
 * forever-observer keeps secondaryVisible in step with whether any surveys remain. The placeholder
 * message and type are derived from surveys combined with visible.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import app.data.repository.ModuleStore
import com.velsazo.mijnstucommapp.data.repository.SurveyRepository
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel

class SurveyOverviewViewModel(private val surveyRepository: SurveyRepository = SurveyRepository()): NavigationViewModel() {
    private val mutableSurveys = MediatorLiveData<List<Survey>>()
    val surveys: MediatorLiveData<List<Survey>> = mutableSurveys
    private var surveysSource: LiveData<*>? = null

    /**
     * Registered with observeForever, so no lifecycle removes it; onCleared has to remove it.
     */
    private val surveysObserver = Observer<List<Survey>?> { list ->
        secondaryVisible.value = !list.isNullOrEmpty()
    }

    init {
        fetchSurveys()
        this.surveys.observeForever(surveysObserver)
    }

    fun refreshSurveys() {
        fetchSurveys()
    }

    fun openSurvey(survey: Survey) {
        navigateToScreen(R.id.action_SurveyChooser_to_Survey, false, "survey_id", survey.id)
    }

    // OVERRIDDEN METHODS
    override fun onScreenChanged() {
        fetchSurveys()
    }

    /**
     * Only this path passes forceRefresh = true to loadSurveys; the other fetches use the default
     * false.
     */
    override fun clearError() {
        failed.value = false
        fetchSurveys(forceRefresh = true)
    }

    // INTERNAL METHODS
    private fun fetchSurveys(forceRefresh: Boolean = false) {
        // Set before the source is attached; the callback sets it back to false once the resource
        // status is no longer LOADING.
        loading.value = true
        surveysSource = surveys.replaceSource(surveysSource, surveyRepository.loadSurveys(forceRefresh)) { resource ->
            resource?.run {
                loading.value = (resource.status == Status.LOADING)

                resource.data?.run {
                    // The !! throws if the mapper returns null for non-null data.
                    val filteredSurveys = ModuleStore.surveyMapper.map(this)!!
                    surveys.value = filterOpenSurveys(filteredSurveys)
                }
            }
        }
    }

    // HELPER METHODS
    private fun filterOpenSurveys(surveys: List<Survey>): List<Survey> {
        // For example, three surveys where one is COMPLETED yield a list of the other two.
        return surveys.filter { it.state != SurveyState.COMPLETED }
    }

    // PLACEHOLDER METHODS
    val placeholderMessage get() = LiveDataCombiner.combine(surveys, visible) { surveys, _ ->
        if (isHidden && surveys.isNullOrEmpty()) {
            return@combine R.string.placeholder_survey_overview_no_internet
        }

        return@combine R.string.placeholder_no_surveys
    }

    val placeholderType get() = LiveDataCombiner.combine(surveys, visible) { surveys, _ ->
        if (isHidden && surveys.isNullOrEmpty()) {
            return@combine PlaceholderType.NO_INTERNET
        }

        if (surveys.isNullOrEmpty()) {
            return@combine PlaceholderType.NO_DATA
        }

        return@combine PlaceholderType.DONT_SHOW
    }

    // CLEAR
    override fun onCleared() {
        super.onCleared()

        surveys.removeObserver(surveysObserver)
    }
}
