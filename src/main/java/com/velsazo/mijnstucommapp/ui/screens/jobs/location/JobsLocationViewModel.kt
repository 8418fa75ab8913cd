package com.velsazo.mijnstucommapp.ui.screens.jobs.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import places.PlacesHelper

/**
 * The jobs filter's place picker: typed text gives place predictions; a picked prediction, or the
 * device's own position ([requestDeviceLocation]), becomes the [selectedLocation].
 */
class JobsLocationViewModel : NavigationViewModel() {
    /** The search text. */
    @JvmField val query = MutableStateFlow("")

    /** Each event asks the screen for the device's position. */
    val locationRequests = SingleLiveEvent<Unit>()

    private val mutableSelectedLocation = MutableLiveData<SelectedLocation?>()
    val selectedLocation: LiveData<SelectedLocation?> = mutableSelectedLocation

    @OptIn(ExperimentalCoroutinesApi::class)
    val predictions: Flow<List<AutocompletePrediction>> = query.flatMapLatest { text ->
        if (text.isBlank()) flowOf(emptyList())
        else PlacesHelper.fetchPredictions(text.trim()).map { it.data.orEmpty() }
    }

    fun requestDeviceLocation() {
        locationRequests.value = Unit
    }

    /** Looks up the prediction's coordinates; the place becomes the selection once they are known. */
    fun selectPrediction(prediction: AutocompletePrediction) {
        viewModelScope.launch {
            val latLng = PlacesHelper.fetchPlaceLatLng(prediction).first().data ?: return@launch
            updateLocation(latLng, prediction.getPrimaryText(null).toString())
        }
    }

    fun updateLocation(latLng: LatLng, address: String?) {
        mutableSelectedLocation.value = SelectedLocation(address, latLng.latitude, latLng.longitude)
    }
}
