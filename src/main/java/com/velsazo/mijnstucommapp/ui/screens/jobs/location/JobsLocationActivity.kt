/*
 * Lets the user pick a job-search location and hands it back to the calling screen as the activity
 * result. The view model drives the flow. Each emission of locationRequests registers a listener
 * on LocationService, and that listener feeds the picked coordinates and address back through
 * viewModel.updateLocation. Autocomplete predictions from the view model go into the list adapter.
 * A non-null selectedLocation finishes the activity with RESULT_OK. Permission results are passed
 * on to the same LocationService instance.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseNavActivity
import app.ui.base.BindingListAdapter
import base.collect
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import com.velsazo.mijnstucommapp.databinding.JobsLocationActivityBinding as JobsLocationBinding
import geo.LocationSelectionListener
import geo.LocationService

class JobsLocationActivity : BaseNavActivity<JobsLocationBinding, JobsLocationViewModel>() {

    /**
     * Created in onCreate. registerLocationListener and onRequestPermissionsResult both use it, so
     * it must exist before either runs.
     */
    private lateinit var locationService: LocationService

    private val predictionAdapter = BindingListAdapter<AutocompletePrediction>(R.layout.jobs_location_item)

    override fun getLayoutId(): Int = R.layout.jobs_location_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationService = LocationService(this)

        // 62: binding variable id the view model is bound to in the item layout
        predictionAdapter.setVariable(BR.viewModel, viewModel)
        binding.predictionsList.adapter = predictionAdapter
        binding.predictionsList.isNestedScrollingEnabled = false

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.locationRequests.observe(this) {
            // The emitted value is ignored. Each emission builds and registers a new listener
            // object.
            registerLocationListener()
        }

        viewModel.selectedLocation.observe(this) {
            // A null value is skipped, so clearing the selection never closes the screen.
            it?.let(::finishWithLocation)
        }

        collect(viewModel.predictions) {
            predictionAdapter.submitList(it)
        }
    }

    private fun registerLocationListener() {
        locationService.setSelectionListener(object : LocationSelectionListener {
            override fun onLocationPicked(latLng: LatLng, address: String?) {
                viewModel.updateLocation(latLng, address)
            }
        })
    }

    private fun finishWithLocation(location: SelectedLocation) {
        val resultIntent = Intent().apply {
            // The caller must read the result under the same "selectedLocation" key.
            putExtra(EXTRA_SELECTED_LOCATION, location)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // All permission results go to LocationService, which receives the request code unchanged.
        locationService.handlePermissionResult(
            requestCode, permissions, grantResults
        )
    }

    companion object {
        private const val EXTRA_SELECTED_LOCATION = "selectedLocation"
    }
}
