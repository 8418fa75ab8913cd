/*
 * The wizard and step are handed in through setters. The ticked answers live in selectedAnswers as
 * a list. On submit, each ticked answer is stamped with the step's category and answer type, and
 * the whole list goes to the wizard, which stores it under the step's id and moves on.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice

import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel

/** A step of one or more answers: answers are ticked, then submitted together. */
class TalentWizardStepMultipleChoiceViewModel : NavigationViewModel() {
    private var wizardViewModel: TalentWizardViewModel? = null
    private var step: Step? = null

    val selectedAnswers = MutableLiveData<List<Answer>>(emptyList())

    fun setWizardViewModel(vm: TalentWizardViewModel?) {
        wizardViewModel = vm
    }

    fun setStep(step: Step?) {
        this.step = step
    }

    fun isSelected(answer: Answer): Boolean = selectedAnswers.value.orEmpty().contains(answer)

    fun setSelected(answer: Answer, selected: Boolean) {
        // Removing first and then re-adding keeps each answer in the list at most once. Ticking an
        // already ticked answer moves it to the end.
        val others = selectedAnswers.value.orEmpty() - answer
        selectedAnswers.value = if (selected) others + answer else others
    }

    /** Without a ticked answer the step can't go on. */
    fun submitSelection() {
        val current = step ?: return
        val answers = selectedAnswers.value.orEmpty()
        if (answers.isEmpty()) {
            tabSelection.value = R.string.talent_wizard_choose_an_answer
            return
        }
        // The wizard keeps the list, since it is non-null, so chosen[0] only fills the
        // single-answer parameter. A null step id throws here.
        val chosen = answers.map { it.copy(category = current.categoryName, answerType = current.answerType) }
        wizardViewModel?.submitAnswers(chosen[0], current.currentStepId!!, chosen)
    }

    override fun onDismiss() {
        wizardViewModel?.onDismiss()
    }
}
