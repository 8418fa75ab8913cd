/*
 * Hosts the talent wizard; back presses go to the view model's onDismiss, and super is not called,
 * so the default back handling never runs.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentWizardActivityBinding
import app.ui.base.BaseNavActivity

class TalentWizardActivity : BaseNavActivity<TalentWizardActivityBinding, TalentWizardViewModel>() {
    // Lifecycle
    override fun onBackPressed() {
        viewModel.onDismiss()
    }

    // DataBinding
    override fun getLayoutId(): Int = R.layout.talent_wizard_activity
}
