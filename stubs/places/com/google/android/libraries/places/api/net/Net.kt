// Stand-in for the Places SDK's client, requests and responses (not served by the registries here):
// only the members the app calls. The place list is stubs/places/places.tsv (a run may point the
// system property "places.data" at another list).
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import java.io.File

class FindAutocompletePredictionsRequest private constructor(val query: String?, val locationBias: RectangularBounds?) {
    class Builder {
        private var query: String? = null
        private var bias: RectangularBounds? = null
        fun setQuery(query: String?) = apply { this.query = query }
        fun setLocationBias(bias: RectangularBounds?) = apply { this.bias = bias }
        fun build() = FindAutocompletePredictionsRequest(query, bias)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

/** Answers from the place list: names or addresses containing the query; places inside the bias come first. */
class PlacesClient internal constructor() {
    private class Entry(val id: String, val name: String, val address: String, val latLng: LatLng)

    /**
     * The places come from a local file, read once on first use, whereas the Places SDK answers
     * each request from Google's service over the network.
     */
    private val places: List<Entry> by lazy {
        File(System.getProperty("places.data", "stubs/places/places.tsv")).readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('\t') }
            .map { Entry(it[0], it[1], it[2], LatLng(it[3].toDouble(), it[4].toDouble())) }
    }

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query?.trim().orEmpty()
        if (query.isEmpty()) return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR, "Empty query")))
        val found = places.filter { it.name.contains(query, true) || it.address.contains(query, true) }
            .sortedBy { if (request.locationBias?.contains(it.latLng) == false) 1 else 0 }
            .map { AutocompletePrediction(it.id, it.name, it.address) }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val entry = places.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(9012, "NOT_FOUND")))
        val fields = request.placeFields
        // The id is set even when Place.Field.ID is not among the fields, whereas the SDK fills
        // only the fields that were asked for.
        return Tasks.forResult(FetchPlaceResponse(Place(
            entry.id, if (Place.Field.NAME in fields) entry.name else null,
            if (Place.Field.ADDRESS in fields) entry.address else null,
            if (Place.Field.LAT_LNG in fields) entry.latLng else null)))
    }
}
