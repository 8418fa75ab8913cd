/*
 * Shows a read-only summary of the user's stored preferences inside the wizard. It links its view
 * model to the activity-scoped wizard view model, attaches a list adapter that uses the generic
 * detail row layout, and passes the Profile from the "PREFERENCES" argument to the view model,
 * which builds the rows.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentPreferencesBinding as FragmentTalentWizardStepPreferencesBinding
import com.velsazo.mijnstucommapp.models.talent.Profile
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel

class TalentWizardStepPreferencesFragment : BaseFragment<FragmentTalentWizardStepPreferencesBinding, TalentWizardStepPreferencesViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_preferences

    private fun loadProfile() {
        val profile = arguments?.getSerializable("PREFERENCES")
        // If the argument is missing, setProfile is never called and the list keeps the empty
        // value set in the view model's init.
        profile?.let { viewModel.setProfile(it as Profile) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vm = activity?.let {
            ViewModelProvider(it).get(TalentWizardViewModel::class.java)
        }
        viewModel.setWizardViewModel(vm)

        // Unlike the choice steps, no binding variable is set on this adapter, so rows get only
        // their own item.
        val adapter = BindingListAdapter<Any>(R.layout.item_generic_detail)

        with(binding.recyclerView) {
            this.adapter = adapter
        }

        loadProfile()
    }

    companion object
}
