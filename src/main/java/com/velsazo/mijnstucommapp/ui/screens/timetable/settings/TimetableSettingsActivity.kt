/*
 * Shows the timetable settings layout and hands every back press to the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.ActivityTimetableSettingsBinding as TimetableSettingsBinding
import app.ui.base.BaseNavActivity

class TimetableSettingsActivity : BaseNavActivity<TimetableSettingsBinding, TimetableSettingsViewModel>() {

    override fun getLayoutId() = R.layout.activity_timetable_settings

    /**
     * Skips the default back handling, so leaving the screen depends on onDismiss.
     */
    override fun onBackPressed() {
        viewModel.onDismiss()
    }
}
