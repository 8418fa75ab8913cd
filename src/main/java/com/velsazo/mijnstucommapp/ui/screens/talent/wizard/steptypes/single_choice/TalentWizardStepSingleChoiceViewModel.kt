/*
 * The wizard and step are handed in through setters. A tapped answer is copied with the step's
 * category and answer type, then submitted as a one-item list, and the wizard moves on.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice

import app.ui.base.NavigationViewModel
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel

/** A step of one answer: a tap on an answer submits it to the wizard. */
class TalentWizardStepSingleChoiceViewModel : NavigationViewModel() {
    private var wizardViewModel: TalentWizardViewModel? = null
    private var step: Step? = null

    fun setWizardViewModel(vm: TalentWizardViewModel?) {
        wizardViewModel = vm
    }

    fun setStep(step: Step?) {
        this.step = step
    }

    fun selectAnswer(answer: Answer) {
        // Taps before a step is set are ignored.
        val current = step ?: return
        val chosen = answer.copy(category = current.categoryName, answerType = current.answerType)
        // A null step id throws here.
        wizardViewModel?.submitAnswers(chosen, current.currentStepId!!, listOf(chosen))
    }

    override fun onDismiss() {
        wizardViewModel?.onDismiss()
    }
}
