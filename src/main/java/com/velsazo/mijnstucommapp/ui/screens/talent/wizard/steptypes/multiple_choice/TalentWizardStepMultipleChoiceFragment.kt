/*
 * Shows one multiple-choice step of the talent wizard as an animated list. When the view is
 * created, the fragment links its own view model to the wizard view model, which comes from the
 * activity's ViewModelProvider and so is shared with the other wizard step fragments. It then
 * attaches the list adapter, with this view model as a binding variable for each row, and finally
 * passes the Step from the arguments to both the layout binding and the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import app.util.ViewUtils
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentMultipleChoiceBinding as FragmentTalentWizardStepMultipleChoiceBinding
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel

class TalentWizardStepMultipleChoiceFragment :
    BaseFragment<FragmentTalentWizardStepMultipleChoiceBinding, TalentWizardStepMultipleChoiceViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_multiple_choice

    private fun loadStep() {
        // The result is null when there are no arguments or no "CURRENT_STEP" entry. The cast on
        // the next line accepts null but throws if the entry is some other Serializable type.
        val step = arguments?.getSerializable("CURRENT_STEP")
        binding.step = step as Step?
        viewModel.setStep(step)
    }

    private fun setupList() {
        // Rows are inflated from the multiple-choice item layout, and each row gets the step's
        // view model so it can call back into it.
        val listAdapter = BindingListAdapter<Any>(R.layout.talent_wizard_list_item_step_multiple_choice)
        // 62 is the data binding variable id the list items use for the view model
        listAdapter.setVariable(BR.viewModel, viewModel)

        val layoutAnimationController: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
            binding.recyclerView.context,
            R.anim.layout_animation_from_bottom
        )

        with(binding.recyclerView) {
            adapter = listAdapter
            isNestedScrollingEnabled = true
            layoutAnimation = layoutAnimationController
            // Makes the rows animate in from the bottom on the next layout pass, rather than only
            // on the first one.
            scheduleLayoutAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null if the fragment is not attached to an activity, and null is then passed on
        // to the step view model.
        val vm = activity?.let {
            ViewModelProvider(it).get(TalentWizardViewModel::class.java)
        }
        viewModel.setWizardViewModel(vm)

        // This order matters: the wizard view model is set before setStep runs, and the adapter is
        // attached before the step reaches the binding.
        setupList()
        loadStep()

        ViewUtils.setupTouchToHideKeyboard(binding.rlTalentWizardStepMultipleChoiceContainer, activity)
    }

}
