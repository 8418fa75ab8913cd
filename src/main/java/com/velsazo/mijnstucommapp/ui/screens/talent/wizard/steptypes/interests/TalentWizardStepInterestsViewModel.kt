/*
 * Holds the state of one interests step: the step, the chosen answers and a search predicate built
 * from the typed text. The visible answers and the flags are derived by LiveDataCombiner from the
 * step and the predicate, not from selectedAnswers. For that reason, removing an answer re-emits
 * the predicate. Step counts, dismissal and submission are delegated to the parent
 * TalentWizardViewModel, which has to be set before a step is.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel
import java.util.Locale
import java9.util.function.Predicate
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent

class TalentWizardStepInterestsViewModel() : NavigationViewModel() {
    // Parent viewmodel
    private var parentModel: TalentWizardViewModel? = null

    // Config data
    private val configProvider: ConfigProviderTalent = ConfigProviderTalent()

    // Search
    private var searchQuery: String? = null
    /**
     * Starts as acceptAll. searchQuery keeps the raw text alongside it, because hasSearchQuery and
     * canAddFromSearch test the text and not the predicate.
     */
    private val searchPredicate: MutableLiveData<Predicate<Answer>> = MutableLiveData()

    // State
    private val currentStep: MutableLiveData<Step> = MutableLiveData()
    /**
     * The list inside is changed in place by add and remove, then reassigned so that observers are
     * notified.
     */
    @JvmField
    val selectedAnswers: MutableLiveData<MutableList<Answer>> = MutableLiveData()

    // Single live events
    val removedIndex: SingleLiveEvent<Int> = SingleLiveEvent()
    val refreshSignal: SingleLiveEvent<Any?> = SingleLiveEvent()

    // Computed
    val hasSearchQueryData: LiveData<Boolean> get() = searchPredicate.map { query -> hasSearchQuery(query) }
    /**
     * Both counters return 0 until a step is set; after that they unwrap parentModel with !!.
     */
    val totalSteps: Int get() = if (currentStep.value != null) parentModel!!.getStepCount(currentStep.value!!) else 0
    val currentStepIndex: Int get() = if (currentStep.value != null) parentModel!!.getStepIndex(currentStep.value!!) else 0

    /**
     * Each access to these getters builds a new combined LiveData, so a caller should read one
     * once and keep it.
     */
    val visibleAnswers: LiveData<List<Answer>?> get() = LiveDataCombiner.combine(currentStep, searchPredicate) { step, query -> getUnselectedAnswers(step, query) }
    val isSubmitEnabled: LiveData<Boolean> get() = LiveDataCombiner.combine(currentStep, searchPredicate) { step, query -> allAnswersSelected(step, query) }
    val hasUnselectedAnswers: LiveData<Boolean> get() = LiveDataCombiner.combine(currentStep, searchPredicate) { step, query -> canAddFromSearch(step, query) }

    // Private predicates
    private val acceptAll: java9.util.function.Predicate<Answer> = java9.util.function.Predicate { _ -> true }

    /** Init. */
    init {
        // Init state
        searchPredicate.value = acceptAll
        // The selection starts as an empty list, so adding works at once and getUnselectedAnswers
        // does not return null on its first run.
        selectedAnswers.value = ArrayList(0)
    }

    fun getStepStructure(): String = configProvider.getStepStructure()

    /** Logic. */
    private val matchesSearch = { searchString: CharSequence -> java9.util.function.Predicate<Answer> { a -> a.component1()!!.lowercase(Locale.ROOT).contains(searchString.toString().lowercase(
        Locale.ROOT
    )) } }

    private fun getUnselectedAnswers(currentStep: Step?, query: Predicate<Answer>?): List<Answer>? {
        val selected = selectedAnswers.value ?: return null;
        val possible = currentStep?.possibleAnswers ?: return null;

        // An answer is kept if it is unchosen and the predicate does not reject it, and a null
        // predicate accepts everything; for example, possible [A, B, C] with selected [B] and
        // acceptAll gives [A, C].
        return possible.filter { a -> selected.contains(a) == false && query?.test(a) != false }
    }

    /**
     * Returns true when there is no step or every possible answer is chosen; the predicate is not
     * consulted, and a null selection also gives true.
     */
    private fun allAnswersSelected(currentStep: Step?, query: Predicate<Answer>?): Boolean {
        val possible = currentStep?.possibleAnswers ?: return true;
        val selected = selectedAnswers.value;
        var unselected = if (selected != null) possible.filter { a -> selected.contains(a) == false } else listOf<Answer>();

        return unselected.isEmpty()
    }

    /**
     * The predicate only serves as the map trigger; the result comes from the stored query text.
     */
    private fun hasSearchQuery(query: Predicate<Answer>?): Boolean {
        return !searchQuery.isNullOrEmpty()
    }

    /**
     * Returns false for empty text or a null selection, and false when the step's possible answers
     * are all chosen; otherwise it returns true, including when there is no step.
     */
    private fun canAddFromSearch(currentStep: Step?, query: Predicate<Answer>?): Boolean {
        if (searchQuery.isNullOrEmpty() || selectedAnswers.value == null) return false;

        val selected = selectedAnswers.value!!
        val possible = currentStep?.possibleAnswers

        if (currentStep != null && possible != null) {
            val unselected = possible.filter { a -> selected.contains(a) == false }
            if (unselected.isEmpty()) return false;
        }

        return true
    }

    /** Action handlers. */
    override fun onDismiss() {
        parentModel?.onDismiss()

        // A present step must carry a currentStepId, because it is unwrapped with !!.
        if (currentStep.value != null) parentModel?.onStepDismissed(currentStep.value?.currentStepId!!)
    }

    fun completeStep() {
        // This only fires splashEvents; answers are sent by submitSelection.
        splashEvents.call()
    }

    fun setSearchQuery(searchString: CharSequence) {
        searchQuery = searchString.toString()
        // Matching lowercases both the answer's first component and the query with Locale.ROOT, so
        // the search is a case-insensitive substring test.
        searchPredicate.value = matchesSearch(searchString)
    }

    fun addSelectedAnswer(newAnswer: Answer) {
        val answers = selectedAnswers.value
        // A duplicate is ignored, but the list is still reassigned and the refresh still fires.
        if (answers != null && !answers.contains(newAnswer)) answers.add(newAnswer);

        selectedAnswers.value = answers

        // Trigger reset of the search
        refreshSignal.call()
    }

    fun removeSelectedAnswer(answer: Answer) {
        val answers = selectedAnswers.value
        if (answers == null) return

        // The index is read before removal so the adapter can animate that position; an answer not
        // in the list yields -1, which is still emitted.
        val index = answers.indexOf(answer)
        answers.remove(answer)

        selectedAnswers.value = answers
        // Re-emit the current predicate so the derived answer data is recomputed
        searchPredicate.value = searchPredicate.value
        // Trigger animation for removed index
        removedIndex.value = index
    }

    fun setCurrentStep(newStep: Step?) {
        currentStep.value = newStep
    }

    fun setParentModel(model: TalentWizardViewModel?) {
        parentModel = model
    }

    fun submitSelection() {
        val answers = selectedAnswers.value
        // With no answers or no step, the error string goes to tabSelection and nothing is
        // submitted.
        if (answers == null || answers.isEmpty() || currentStep.value == null) {
            tabSelection.value = R.string.error_occurred

            return
        }

        // Only the first answer is given the step's answer type and category; the whole list goes
        // to the parent together with the step id.
        val first = answers[0]
        first.answerType = currentStep.value!!.answerType
        first.category = currentStep.value!!.categoryName

        parentModel!!.submitAnswers(first, currentStep.value!!.currentStepId!!, selectedAnswers.value)
    }

}
