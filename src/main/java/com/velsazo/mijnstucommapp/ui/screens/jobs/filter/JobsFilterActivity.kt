package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import android.app.Activity
import android.os.Bundle
import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import n9.JobsFilterActivityBinding

/** The jobs filter: a search text; applying it closes the screen with RESULT_OK so the overview reloads. */
class JobsFilterActivity : BaseNavActivity<JobsFilterActivityBinding, JobsFilterViewModel>() {
    override fun getLayoutId(): Int = R.layout.jobs_filter_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.queryInput.setText(viewModel.query.value)
        binding.applyButton.setOnClickListener {
            viewModel.query.value = binding.queryInput.text?.toString()
            viewModel.apply()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
