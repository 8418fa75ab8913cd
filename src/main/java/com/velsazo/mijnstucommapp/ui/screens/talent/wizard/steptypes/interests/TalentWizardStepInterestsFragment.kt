/*
 * Renders one interests step of the talent wizard: a searchable list of possible answers and a
 * wrapping list of chosen answers. On view creation it hands the activity-scoped
 * TalentWizardViewModel to its own view model, installs both adapters, reads the step from the
 * CURRENT_STEP argument and then observes two one-shot events. A removed index is passed to
 * SelectedAnswersAdapter so the matching chip can animate out. A refresh signal clears the search
 * field and hides the keyboard. Both lists are bound to the same step view model, which owns all
 * selection and search state.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import answers.SelectedAnswersAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentInterestsBinding as TalentWizardStepInterestsFragmentBinding
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.util.ViewUtils

class TalentWizardStepInterestsFragment : BaseFragment<TalentWizardStepInterestsFragmentBinding, TalentWizardStepInterestsViewModel>() {
    // Views
    private var adapter: SelectedAnswersAdapter? = null

    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Share parent viewModel with child
        viewModel.setParentModel(activity?.run { ViewModelProvider(this).get(TalentWizardViewModel::class.java) })

        // Setup Recyclerviews
        setupStepList()
        setupAnswerList()

        // This runs after the parent model is set, because once a step is present, totalSteps and
        // currentStepIndex dereference the parent with !!.
        loadStepFromArguments()

        // UI below the keyboard requires to hide it when any tapped on these elements
        ViewUtils.setupTouchToHideKeyboard(binding.rlTalentWizardInterestsContainer, activity)

        // Observing with viewLifecycleOwner ties the observers to this view instance, so they are
        // dropped with it and not stacked when the view is recreated.
        subscribeToEvents()
    }

    /** Reactivity. */
    private fun subscribeToEvents() {
        // Individual change of answer
        viewModel.removedIndex.observe(viewLifecycleOwner, Observer { onIndexChanged(it) })

        // General reset of list
        viewModel.refreshSignal.observe(viewLifecycleOwner, Observer { onResetRequested(it) })
    }

    private fun onIndexChanged(index: Int?) {
        // The index comes from indexOf before removal, so it points at the chip that just left the
        // list.
        if (index != null) notifyItemChanged(index) // Animate off
    }

    /**
     * The payload is ignored; any emission resets the search.
     */
    private fun onResetRequested(o: Any?) {
        resetSearch()
    }

    private fun setupStepList() {
        // Adapter
        val viewBinder = BindingListAdapter<Any>(R.layout.talent_wizard_step_list_item_interest)

        // Binding variable id
        viewBinder.setVariable(BR.viewModel, viewModel)
        binding.stepItemsList.adapter = viewBinder
    }

    private fun setupAnswerList() {
        // Adapter
        adapter = SelectedAnswersAdapter(viewModel)

        binding.answersList.adapter = adapter
        // The chosen-answer list keeps nested scrolling, unlike the overview's matches list.
        binding.answersList.isNestedScrollingEnabled = true

        // Flex layout manager (Wraps texts into lines)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        binding.answersList.layoutManager = layoutManager
        binding.answersList.itemAnimator = DefaultItemAnimator()
    }

    /**
     * A missing argument gives a null step, which is then passed on to both the binding and the
     * view model.
     */
    private fun loadStepFromArguments() {
        // Extract from navargs
        val currentStep: Step? = arguments?.getSerializable("CURRENT_STEP") as Step?

        // Put in databinding
        binding.setStep(currentStep)

        viewModel.setCurrentStep(currentStep)
    }

    // Actions
    private fun notifyItemChanged(index: Int) {
        adapter?.notifyAnswerRemoved(index)
    }

    private fun resetSearch() {
        // Runs after each added answer, so the next search starts from an empty field.
        binding.searchField.setText("")
        ViewUtils.hideKeyboard(activity)
    }

    // DataBinding
    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_interests
}
