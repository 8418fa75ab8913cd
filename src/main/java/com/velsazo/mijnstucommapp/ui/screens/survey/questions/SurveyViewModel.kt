package com.velsazo.mijnstucommapp.ui.screens.survey.questions

import androidx.lifecycle.MutableLiveData
import app.data.repository.ModuleStore
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.repository.SurveyRepository
import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion
import com.velsazo.mijnstucommapp.models.feedback.FeedbackSurvey
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * One survey, one question at a time: [surveys] holds the question shown, [next] moves on and after
 * the last question sends all answers; [navigateBack] returns to the previous question, or leaves.
 * An answer is a value (the chosen option(s), the star rating) and an explanation (free text).
 */
class SurveyViewModel(private val repository: SurveyRepository = SurveyRepository()) : NavigationViewModel() {
    private var survey: FeedbackSurvey? = null
    private var index = 0
    private val answers = LinkedHashMap<String, Pair<String?, String?>>()
    private val question = MutableStateFlow<FeedbackQuestion?>(null)
    private val explanationShown = MutableStateFlow(false)

    val surveys: StateFlow<FeedbackQuestion?> = question

    /** Whether a star question asks for an explanation: once stars are given. */
    val explanationState: StateFlow<Boolean> = explanationShown

    @JvmField
    val lastQuestion = MutableLiveData(false)

    fun loadSurvey(id: String) = load(id)

    fun loadDefaultSurvey() = load(null)

    private fun load(id: String?) {
        loading.value = true
        repository.loadSurvey(id) { response ->
            loading.value = false
            val loaded = response.data
            if (response.isSuccess && loaded != null && loaded.questions.isNotEmpty()) {
                survey = loaded
                show(0)
            } else {
                tabSelection.value = R.string.survey_unavailable
                backEvents.call()
            }
        }
    }

    private fun show(position: Int) {
        val questions = survey?.questions ?: return
        index = position
        explanationShown.value = (answerOf(questions[position])?.first?.toFloatOrNull() ?: 0f) > 0f
        lastQuestion.value = position == questions.size - 1
        question.value = questions[position]
    }

    /** The answer given so far to the question: value and explanation. */
    fun answerOf(question: FeedbackQuestion): Pair<String?, String?>? = answers[question.id]

    /** Keeps the given parts of the question's answer; a part not given stays as it was. */
    fun updateAnswer(question: FeedbackQuestion, rating: String? = null, explanation: String? = null) {
        val old = answers[question.id]
        answers[question.id] = Pair(rating ?: old?.first, explanation ?: old?.second)
        if (rating != null) explanationShown.value = (rating.toFloatOrNull() ?: 0f) > 0f
    }

    fun next() {
        val current = survey ?: return
        if (index < current.questions.size - 1) show(index + 1) else send(current)
    }

    /** Sends the answers; once accepted the survey counts as completed and the screen closes. */
    private fun send(current: FeedbackSurvey) {
        loading.value = true
        repository.sendAnswers(current.id, answers) { response ->
            loading.value = false
            if (response.isSuccess) {
                val module = ModuleStore.modules.firstOrNull { it.id == current.id }
                    ?: Survey(id = current.id).also { ModuleStore.modules.add(it) }
                ModuleStore.markSurvey(module, SurveyState.COMPLETED)
                splashEvents.call()
            } else {
                tabSelection.value = R.string.error_occurred
            }
        }
    }

    fun navigateBack() {
        if (index > 0 && survey != null) show(index - 1) else backEvents.call()
    }
}
