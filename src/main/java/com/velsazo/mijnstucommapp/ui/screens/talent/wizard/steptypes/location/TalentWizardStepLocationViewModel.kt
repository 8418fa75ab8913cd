/*
 * Drives the location step through LiveData the screen observes, plus one-shot SingleLiveEvents
 * for the keyboard, the permission prompt and the last-known-location request. When the Places
 * client arrives and no coordinates are known, the step asks for location permission. If it is
 * granted, the screen is asked for the last known location. If it is denied or unsupported, the
 * keyboard is shown for a search. Search text yields predictions, and a picked prediction sets the
 * answer and its coordinates. mCanSubmit turns true once both a place answer and a radius option
 * exist, checked from either side.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel
import geo.LatLngUtils
import kotlin.math.sqrt

/**
 * The wizard's location step: a place (searched with Places, or the device's own position) and a
 * radius option; with both chosen, [submit] answers the step with the place's name and the radius.
 */
class TalentWizardStepLocationViewModel : NavigationViewModel() {
    /**
     * When this is null, submit and onDismiss do nothing.
     */
    var wizardViewModel: TalentWizardViewModel? = null
    /**
     * Assigning a step also pushes it to mPossibleSuggestions, so the option list follows
     * whichever step is set.
     */
    var step: Step? = null
        set(value) {
            field = value
            possibleSuggestions.value = value
        }
    /**
     * Stays null until setPlacesClient, and search and prediction picks return early without it.
     */
    private var placesClient: PlacesClient? = null

    val mHideKeyboard = SingleLiveEvent<Unit>()
    val mLocationPermissionRequest = SingleLiveEvent<Unit>()
    val mRequestLastKnownLocation = SingleLiveEvent<Unit>()

    private val possibleSuggestions = MutableLiveData<Step?>()
    val mPossibleSuggestions: LiveData<Step?> = possibleSuggestions
    private val currentLatLng = MutableLiveData<LatLng?>()
    val mCurrentLatLng: LiveData<LatLng?> = currentLatLng
    private val selectedOption = MutableLiveData<Answer?>()
    val mSelectedOption: LiveData<Answer?> = selectedOption
    private val currentAnswer = MutableLiveData<Answer?>()
    val mCurrentAnswer: LiveData<Answer?> = currentAnswer
    val mShowKeyboard = MutableLiveData<Boolean?>()

    /** The place predictions for the search text (the option list). */
    val mPredictions = MutableLiveData<List<AutocompletePrediction>>(emptyList())
    /** True once a place and a radius are chosen. */
    val mCanSubmit = MutableLiveData(false)

    fun setPlacesClient(client: PlacesClient?) {
        placesClient = client
        // Without a search, the step starts from the device's own position.
        if (currentLatLng.value == null) mLocationPermissionRequest.value = Unit
    }

    fun onLocationPermissionGranted() {
        mRequestLastKnownLocation.value = Unit
    }

    fun onLocationPermissionDenied() {
        mShowKeyboard.value = true
    }

    fun onLocationUnsupported() {
        mShowKeyboard.value = true
    }

    fun onSearchFocused() {
        mPredictions.value = emptyList()
    }

    fun onSearchTextChanged(text: String) {
        val client = placesClient ?: return
        // Blank text, or text equal to the chosen place's title, starts no search, so showing a
        // picked name doesn't reopen the prediction list.
        if (text.isBlank() || text == currentAnswer.value?.title) return
        client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(text).build())
            .addOnSuccessListener { mPredictions.value = it.autocompletePredictions }
            .addOnFailureListener { mPredictions.value = emptyList() }
    }

    /** A picked prediction: its coordinates are fetched and its name becomes the answer. */
    fun onPredictionSelected(prediction: AutocompletePrediction) {
        val client = placesClient ?: return
        // The keyboard and list close before the fetch, so they close even if the fetch fails.
        mHideKeyboard.value = Unit
        mPredictions.value = emptyList()
        client.fetchPlace(FetchPlaceRequest.newInstance(prediction.placeId, listOf(Place.Field.LAT_LNG)))
            .addOnSuccessListener { response ->
                currentAnswer.value = Answer(prediction.getPrimaryText(null).toString(), category = "city_name")
                // If the place has no coordinates, the answer is still set, but currentLatLng and
                // mCanSubmit stay unchanged.
                response.place.latLng?.let { updateLocation(it) }
            }
            .addOnFailureListener { tabSelection.value = R.string.error_occurred }
    }

    fun onOptionSelected(answer: Answer) {
        selectedOption.value = answer
        // Submit is enabled only if a place answer already exists. Otherwise updateLocation
        // enables it later.
        mCanSubmit.value = currentAnswer.value != null
    }

    fun updateLocation(latLng: LatLng) {
        currentLatLng.value = latLng
        // A position with no named place becomes a coordinate title in the default locale, for
        // example 52.51234, 6.08321 gives "52.5123, 6.0832".
        if (currentAnswer.value == null) currentAnswer.value = Answer(String.format("%.4f, %.4f", latLng.latitude, latLng.longitude), category = "city_name")
        mCanSubmit.value = selectedOption.value != null
    }

    /** A square around [latLng] whose sides lie [radius] metres from it. */
    fun getRadiusBounds(radius: Double, latLng: LatLng?): LatLngBounds {
        // A null position falls back to 0,0 so bounds are always returned.
        val center = latLng ?: LatLng(0.0, 0.0)
        // Corners lie radius·√2 away, making each half side equal radius. For example, 1000 gives
        // corners 1414.2 away, at 225 and 45 for the south-west and north-east corners.
        val diagonal = radius * sqrt(2.0)
        return LatLngBounds(LatLngUtils.computeOffset(center, diagonal, 225.0), LatLngUtils.computeOffset(center, diagonal, 45.0))
    }

    fun submit() {
        // Submit silently does nothing until the step, place and radius are all set.
        val current = step ?: return
        val place = currentAnswer.value ?: return
        val radius = selectedOption.value ?: return
        // The first answer stands for the step itself. The non-null list below is what the wizard
        // keeps: step, place, then the option relabelled as "radius".
        val first = Answer(current.title, current.currentStepId!!, current.categoryName, current.answerType)
        wizardViewModel?.submitAnswers(first, current.currentStepId, listOf(first, place, radius.copy(category = "radius")))
    }

    /**
     * Back goes to the wizard, which drops the shown step's answers and moves back.
     */
    override fun onDismiss() {
        wizardViewModel?.onDismiss()
    }
}
