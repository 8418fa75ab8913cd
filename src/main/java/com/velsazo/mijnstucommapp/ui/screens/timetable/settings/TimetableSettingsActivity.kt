package com.velsazo.mijnstucommapp.ui.screens.timetable.settings

import com.velsazo.deltion.R
import databinding.TimetableSettingsBinding
import app.ui.base.BaseNavActivity

class TimetableSettingsActivity : BaseNavActivity<TimetableSettingsBinding, TimetableSettingsViewModel>() {

    override val layoutId = R.layout.activity_timetable_settings

    /**
     * Back never calls super, so closing this screen is left entirely to onDismiss.
     */
    override fun onBackPressed() {
        viewModel.onDismiss()
    }
}
