/*
 * Shows one wizard step where the user sets a location and picks a radius answer, drawn as a
 * circle on a Google map. After onViewCreated wires things up, the view model drives the screen
 * through LiveData. Each emission maps to one action here: ask for permission, fetch the device
 * location, plot the marker, draw the circle, fill the search text or show the keyboard. The map
 * is display only and moved by code alone. When no cached fix exists, one-shot location updates
 * are started and stop themselves after the first fix.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import util.DeviceChecks
import app.util.Logger
import util.StringUtils
import app.util.ViewUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel
import java.io.IOException
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentLocationBinding as FragmentTalentWizardStepLocationBinding
import com.velsazo.mijnstucommapp.databinding.TalentLocationRadiusCircleBinding as ListItemRadiusOptionBinding

class TalentWizardStepLocationFragment : BaseFragment<FragmentTalentWizardStepLocationBinding, TalentWizardStepLocationViewModel>() {
    /**
     * Set only in the getMapAsync callback, so it stays null until the map is ready and every use
     * goes through map?.
     */
    private var map: GoogleMap? = null
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Built in onViewCreated and used only as the fallback request in fetchLastLocation when no
     * cached location exists.
     */
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    /**
     * The one radius circle on the map; drawRadiusCircle removes it before drawing a new one, and
     * map.clear() in plotCurrentLocation also wipes it.
     */
    private var circle: Circle? = null

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this fragment's location request apart
         * from other permission results.
         */
        const val PERMISSION_REQUEST_LOCATION_CODE = 123
    }

    override fun getLayoutResId(): Int { return R.layout.talent_wizard_step_fragment_location }

    /**
     * With no context, locationClient stays null, and fetchLastLocation then does nothing because
     * it checks that client first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context? = context
        if (context != null) {
            Places.initialize(context, getString(R.string.google_maps_api_key))
            this.locationClient = LocationServices.getFusedLocationProviderClient(context)
            MapsInitializer.initialize(context)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_LOCATION_CODE) {
            // Only the first entry is checked; the isNotEmpty test runs first, so an empty result
            // such as a cancelled dialog is treated as denied and never reads grantResults[0].
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                viewModel.onLocationPermissionGranted()
            else
                viewModel.onLocationPermissionDenied()
        }
    }

    /**
     * The request and callback are built before observeViewModel, so a location fetch fired by an
     * observer already finds them; the wizard view model comes from the activity scope, so it is
     * shared across steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity? = activity
        viewModel.wizardViewModel = activity?.let { ViewModelProvider(it)[TalentWizardViewModel::class.java] }
        createLocationRequest()
        createLocationCallback()
        initMap()
        setupOptionList()
        loadStep()
        observeViewModel()
        ViewUtils.setupTouchToHideKeyboard(binding.rlTalentWizardStepLocationContainer, activity)
        setupFocusListener()
        viewModel.setPlacesClient(context?.let { Places.createClient(it) })
    }

    override fun onDestroyView() {
        // Stops any fallback updates still pending from fetchLastLocation so they don't outlive
        // the view.
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        super.onDestroyView()
    }

        /**
         * A null or empty title clears the search field instead of leaving old text.
         */
        private fun setAnswerTitle(answer: Answer?) {
            if (answer?.title != null && answer.title!!.isNotEmpty()) binding.etSearchLocation.setText(answer.title)
            else binding.etSearchLocation.setText("")
        }

    /**
     * When fine location is already granted, the dialog is skipped and the grant is reported
     * straight away; a null context falls through to the request.
     */
    private fun requestLocationPermission() {
        val context: Context? = context
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)
            viewModel.onLocationPermissionGranted()
        else {
            requestPermissions(
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_REQUEST_LOCATION_CODE
            )
        }
    }

    /**
     * Geocodes the country name to centre the camera at zoom 6; if the geocoder finds nothing, the
     * camera stays put, and an IOException is only logged.
     */
    private fun zoomToNetherlands() {
        try {
            val geocoder = Geocoder(context)
            val addresses = geocoder.getFromLocationName("Netherlands", 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]
                val latLng = LatLng(address.latitude, address.longitude)
                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6f))
            }
        } catch (e: IOException) {
            viewModel.logger.logError(TAG + "_doDefaultZoomIn() - Unable to do the first zoom in.", IOException(e))
        }
    }

    /**
     * Needs both fine and coarse permission; if either is missing, nothing happens and the view
     * model gets no answer.
     */
    private fun fetchLastLocation() {
        if (DeviceChecks.isLocationSupported()) {
          val ctx = context
            if (ctx != null && locationClient != null &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        viewModel.updateLocation(latLng)
                    }
                    else if (view != null) {
                        //if it fails, lets try again...
                        locationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
                    }
                }
            }
        } else viewModel.onLocationUnsupported()
    }

    private fun initMap() {
        // The null check keeps the map from being set up twice.
        if (map == null) {
            val mapFragment: SupportMapFragment? = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment?.getMapAsync { googleMap ->
                map = googleMap
                map?.mapType = GoogleMap.MAP_TYPE_NORMAL
                val uiSettings: UiSettings? = map?.uiSettings
                uiSettings?.isCompassEnabled = false
                uiSettings?.isMyLocationButtonEnabled = false
                uiSettings?.isMapToolbarEnabled = false
                uiSettings?.isZoomControlsEnabled = false
                // With all gestures off the user can't pan or zoom, so the camera is moved only by
                // the plotting and circle code.
                uiSettings?.setAllGesturesEnabled(false)
                zoomToNetherlands()
            }
        }
    }

    private fun loadStep() {
        val args: Bundle? = arguments
        // Reads the serialized step passed in as CURRENT_STEP; when it is absent, both the view
        // model and the binding get null.
        val step = args?.getSerializable("CURRENT_STEP") as Step?
        viewModel.step = step
        binding.step = step
    }

    /**
     * The answer title is a radius in kilometres: a title of "5" becomes 5 * 1000 = 5000 m. A
     * non-numeric title or a missing location draws nothing, but the old circle is still removed.
     */
    private fun drawRadiusCircle(answer: Answer?) {
        circle?.remove()
        if (answer != null && viewModel.mCurrentLatLng.value != null
            && StringUtils.isNumeric(answer.title!!)) {
            val latLng = viewModel.mCurrentLatLng.value
            val radius = answer.title!!.toDouble() * 1000
            val context = context
            if (context != null) {
                circle = map?.addCircle(CircleOptions()
                        .center(latLng)
                        .radius(radius) // In meters
                        .strokeWidth(2f)
                        .strokeColor(ContextCompat.getColor(context, R.color.default_blue))
                        .fillColor(
                            ContextCompat.getColor(
                                context,
                                R.color.talent_wizard_step_location_circle_color
                            )
                        )
                        .clickable(false))
                // The view model turns the centre and radius in metres into the bounds the camera
                // fits to.
                val bounds = viewModel.getRadiusBounds(radius, latLng)
                // Fits the whole circle in view with 30 px of padding around the bounds.
                // Built only when the map exists: the camera factory is ready only with a map.
                map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 30))
            }
        }
    }

    private fun plotCurrentLocation(latLng: LatLng?) {
        if (latLng != null) {
            // Clearing removes the old marker and radius circle, so the circle is redrawn below
            // for the current selection.
            map?.clear()
            try {
                val markerOptions: MarkerOptions = MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_blue))
                map?.addMarker(markerOptions)
            } catch (npe: NullPointerException ) {
                Logger.logError(TAG + " _plotCurrentUserLocationOnMap still throws NPE - presumably IBitmapDescriptionFactory $npe.", Exception(npe))
            }

            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8f))
            // Keeps the chosen radius shown after the location changes; drawRadiusCircle reads the
            // same mCurrentLatLng value that triggered this call.
            if (viewModel.mSelectedOption.value != null) drawRadiusCircle(viewModel.mSelectedOption.value)
        }
    }

    private fun setupOptionList() {
        val resId = R.anim.layout_animation_from_bottom
        val animation  = AnimationUtils.loadLayoutAnimation(binding.rvOptions.context, resId)
        // The adapter gets the view model as its binding variable, so its rows can call back into
        // it; no items are set here.
        val adapter = BindingListAdapter<Any>(R.layout.talent_wizard_list_item_step_location)
        adapter.setVariable(BR.viewModel, viewModel)
        binding.rvOptions.adapter = adapter
        binding.rvOptions.isNestedScrollingEnabled = false
        binding.rvOptions.layoutAnimation = animation
        // Plays the bottom-up entry animation once the list is next laid out.
        binding.rvOptions.scheduleLayoutAnimation()
    }

    private fun focusAndShowKeyboard(show: Boolean?) {
        // A null or false value does nothing; the keyboard is only ever shown here, never hidden.
        if (show != null && show && activity != null) {
            binding.etSearchLocation.requestFocus()
            activity?.let {
                val imm: InputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etSearchLocation, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun setupFocusListener() {
        // Only gaining focus is reported; losing focus is ignored.
        binding.etSearchLocation.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) viewModel.onSearchFocused()
        }
    }

    private fun renderPossibleAnswers(step: Step?) {
        // The rows are rebuilt on every emission, so clearing first avoids duplicates; a step with
        // no possible answers leaves the row empty.
        binding.llRadiusOptions.removeAllViews()
        if (step?.possibleAnswers == null) return
        step.possibleAnswers!!.forEach {
            val itemBinding = ListItemRadiusOptionBinding.inflate(layoutInflater, binding.llRadiusOptions, false)
            itemBinding.answer = it
            itemBinding.viewModel = viewModel
            // Applies the bindings right away so each row shows its answer as soon as it is added.
            itemBinding.executePendingBindings()
            binding.llRadiusOptions.addView(itemBinding.root)
        }
    }

    private fun createLocationCallback() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Each location in the batch updates the view model, and updates are removed after
                // the first non-null one, so the request is effectively one-shot.
                for (location in locationResult.locations) {
                    location?.let {
                        val latLng = LatLng(it.latitude, it.longitude)
                        viewModel.updateLocation(latLng)
                        locationClient?.removeLocationUpdates(locationCallback)
                    }
                }
            }
        }
    }

    private fun createLocationRequest() {
        // High accuracy at 1000 ms intervals, used only for the one-shot fallback.
        locationRequest = LocationRequest.create()
        locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest?.fastestInterval = 1000
        locationRequest?.interval = 1000
    }

    private fun observeViewModel() {
        // All observers use viewLifecycleOwner, so they stop with the view and are added again if
        // the view is recreated.
        viewModel.mHideKeyboard.observe(viewLifecycleOwner) {binding.etSearchLocation.clearFocus() }
        viewModel.mLocationPermissionRequest.observe(viewLifecycleOwner) { requestLocationPermission() }
        viewModel.mPossibleSuggestions.observe(viewLifecycleOwner) { renderPossibleAnswers(it) }
        viewModel.mRequestLastKnownLocation.observe(viewLifecycleOwner)  { fetchLastLocation() }
        viewModel.mCurrentLatLng.observe(viewLifecycleOwner) { plotCurrentLocation(it) }
        viewModel.mSelectedOption.observe(viewLifecycleOwner) { drawRadiusCircle(it) }
        viewModel.mCurrentAnswer.observe(viewLifecycleOwner) { setAnswerTitle(it) }
        viewModel.mShowKeyboard.observe(viewLifecycleOwner) { focusAndShowKeyboard(it) }
    }
}
