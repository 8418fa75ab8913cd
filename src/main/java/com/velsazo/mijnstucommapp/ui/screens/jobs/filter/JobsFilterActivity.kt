/*
 * Edits the jobs filter held by JobsFilterViewModel. The text fields start from the view model's
 * values, and the location button opens the place picker, whose result comes back through
 * onActivityResult into viewModel.location. The location observer then relabels the button. Apply
 * copies the typed text and radius into the view model, calls apply(), and finishes with
 * RESULT_OK.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationActivity
import com.velsazo.mijnstucommapp.databinding.JobsFilterActivityBinding

/**
 * The jobs filter: a search text and a place (picked on [JobsLocationActivity]) with a radius in km;
 * applying it closes the screen with RESULT_OK so the overview reloads.
 */
class JobsFilterActivity : BaseNavActivity<JobsFilterActivityBinding, JobsFilterViewModel>() {
    override fun getLayoutId(): Int = R.layout.jobs_filter_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are filled once, at creation; typed text is only read back when apply is
        // tapped.
        binding.queryInput.setText(viewModel.query.value)
        binding.radiusInput.setText(viewModel.radius.value?.toString())
        viewModel.location.observe(this) {
            // A null location shows the plain location label, and a location without a name shows
            // the "my location" label.
            binding.locationButton.text = it?.let { l -> l.name ?: getString(R.string.jobs_filter_my_location) }
                ?: getString(R.string.jobs_filter_location)
        }
        binding.locationButton.setOnClickListener {
            startActivityForResult(Intent(this, JobsLocationActivity::class.java), REQUEST_LOCATION)
        }
        binding.applyButton.setOnClickListener {
            viewModel.query.value = binding.queryInput.text?.toString()
            // Text that is not a whole number, such as "" or "5.5", gives null; apply() then falls
            // back to its default radius when a location is set.
            viewModel.radius.value = binding.radiusInput.text?.toString()?.toIntOrNull()
            // The query and radius must be stored before this call, because apply() reads them
            // from the view model.
            viewModel.apply()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker keeps the current location; only a RESULT_OK for this request
        // replaces it.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK)
            // A missing intent or extra gives null here, which clears the location.
            viewModel.location.value = data?.getSerializableExtra("selectedLocation") as SelectedLocation?
    }

    private companion object {
        const val REQUEST_LOCATION = 123
    }
}
