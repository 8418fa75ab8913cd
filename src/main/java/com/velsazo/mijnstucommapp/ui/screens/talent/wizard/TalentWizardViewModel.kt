package com.velsazo.mijnstucommapp.ui.screens.talent.wizard

import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.models.talent.Step
import repository.TalentRepository

/**
 * The talent wizard, shared by its step screens (activity scope): loads the questionnaire, shows
 * one step at a time by its answer type, keeps the answers per step, then shows them as a summary
 * and sends them.
 */
class TalentWizardViewModel : NavigationViewModel() {
    private val repository = TalentRepository()
    private val profile = Profile()
    private var steps: List<Step> = emptyList()

    /** The step shown; steps.size is the summary. */
    private var index = -1

    init {
        loading.value = true
        repository.fetchSteps { response ->
            loading.value = false
            val loaded = response.data
            if (loaded.isNullOrEmpty()) {
                tabSelection.value = R.string.error_occurred
                splashEvents.call()
            } else {
                steps = loaded
                goToNextStep()
            }
        }
    }

    fun getStepCount(step: Step): Int = steps.size

    fun getStepIndex(step: Step): Int = steps.indexOfFirst { it.currentStepId == step.currentStepId }

    /** Keeps the step's answers (or the one [answer]) and goes on. */
    fun submitAnswers(answer: Answer, stepId: Int, answers: List<Answer>?) {
        profile.put(stepId, answers ?: listOf(answer))
        goToNextStep()
    }

    /** The next step, after the last one the summary, after the summary the answers are sent. */
    fun goToNextStep() {
        when {
            index < steps.size - 1 -> {
                index++
                navigateToScreen(destinationOf(steps[index]), false, "CURRENT_STEP", steps[index])
            }
            index == steps.size - 1 -> {
                index++
                navigateToScreen(R.id.TalentWizardStepPreferences, false, "PREFERENCES", profile)
            }
            else -> submitProfile()
        }
    }

    private fun destinationOf(step: Step): Int = when (step.answerType) {
        "multiple_choice" -> R.id.TalentWizardStepMultipleChoice
        "interests" -> R.id.TalentWizardStepInterests
        "map" -> R.id.TalentWizardStepLocation
        else -> R.id.TalentWizardStepSingleChoice
    }

    private fun submitProfile() {
        loading.value = true
        repository.submitProfile(profile) { response ->
            loading.value = false
            if (response.isSuccess) splashEvents.call() else tabSelection.value = R.string.error_occurred
        }
    }

    fun onStepDismissed(stepId: Int) {
        profile.remove(stepId)
    }

    /** Back: the shown step's answers are dropped; before the first step the wizard closes. */
    override fun onDismiss() {
        steps.getOrNull(index)?.currentStepId?.let { onStepDismissed(it) }
        index--
        if (index < 0) splashEvents.call() else backEvents.call()
    }
}
