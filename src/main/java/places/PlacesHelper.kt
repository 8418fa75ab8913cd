/*
 * Wraps the Google Places SDK in coroutine flows. One call turns a text query into autocomplete
 * predictions, optionally biased towards a square around a point. Another resolves a chosen
 * prediction to its coordinates. Both callbackFlow blocks pass task success and failure to
 * awaitFlowEmiter's callback as Resource values, with ApiException status codes mapped to
 * messages. The SDK is initialised when the object is first accessed, and one PlacesClient is
 * created on demand and reused.
 */
package places

import android.content.Context
import app.util.AppLogger
import app.util.ErrorCodeMessages
import app.util.ResourceUtils
import app.util.awaitFlowEmiter
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.velsazo.deltion.R
import geo.LatLngUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import resource.Resource
import timber.log.Timber
import kotlin.math.sqrt

object PlacesHelper {

    private val TAG = this.javaClass.simpleName
    /**
     * Cached client; only getOrCreateClient reads or assigns it.
     */
    private var placesClient: PlacesClient? = null

    init {
        // Runs once, on first access to the object and before any client is created, using the API
        // key from string resources.
        Places.initialize(getContext(), getContext().getString(R.string.google_maps_api_key))
    }

    private fun getContext(): Context = ResourceUtils.getContext()

    /**
     * Fetch predictions based on an autocomplete query and optionally a boundary.
     * Optionally a boundary can be provided to restrict the predictions to a specific area.
     *
     * @param query The search string used to get predictions.
     * @param radius The radius used to calculate the `boundary`.
     * @param location The location around which to restrict.
     * @return A flow emitting the result of the prediction request.
     */
    suspend fun fetchPredictions(
        query: String,
        radius: Double? = null,
        location: LatLng? = null
    ): Flow<Resource<List<AutocompletePrediction>>> {
        return callbackFlow {
            // Both radius and location are needed; if either is missing, the request carries no
            // location bias.
            val boundary = if (radius != null && location != null){
                boundsAround(radius, location)
            } else {
                null
            }
            val request =
                FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(boundary?.let { RectangularBounds.newInstance(it) })
                    .setQuery(query).build()

            val task = getOrCreateClient().findAutocompletePredictions(request)

            awaitFlowEmiter<List<AutocompletePrediction>> {
                task.addOnSuccessListener { response ->
                    it(Resource.Success.Remote(response.autocompletePredictions))
                }.addOnFailureListener { exception ->
                    var msg: String? = "Place not found ="
                    if (exception is ApiException) {
                        msg = ErrorCodeMessages.placesApiErrorCodeToMessage(exception.statusCode)
                    }
                    msg?.let { it1 -> AppLogger.d(TAG, it1) }
                    it(Resource.Failure(exception, msg.orEmpty()))
                }
            }
        }
    }

    fun fetchPlaceLatLng(autocompletePrediction: AutocompletePrediction): Flow<Resource<LatLng?>> {
        return callbackFlow {
            awaitFlowEmiter<LatLng> {
                getOrCreateClient().fetchPlace(
                    FetchPlaceRequest.newInstance(
                        autocompletePrediction.placeId, listOf(
                            Place.Field.LAT_LNG,
                        )
                    )
                ).addOnSuccessListener { place: FetchPlaceResponse ->
                    it(Resource.Success.Remote(place.place.latLng))
                }.addOnFailureListener { exception: Exception ->
                    val msg: String
                    // Both branches log under TAG and emit a failure; only the message differs.
                    if (exception is ApiException) {
                        msg = ErrorCodeMessages.placesApiErrorCodeToMessage(exception.statusCode)
                        Timber.tag(PlacesHelper.TAG).d(msg)
                        it(Resource.Failure(exception, msg))
                    } else {
                        msg = "Place not found ="
                        Timber.tag(PlacesHelper.TAG).d(msg)
                        it(Resource.Failure(exception, msg))
                    }
                }
            }
        }
    }

    /**
    Calculates a square box around a given lat long position,
    whose corners lie diagonally `radius * sqrt(2)` away from it.

     */
    private fun boundsAround(radius: Double, bestLocation: LatLng) : LatLngBounds {
        val directionSouthWest = 225.0
        val directionNorthEast = 45.0
        // The corners lie on the diagonals, so the distance is radius times sqrt(2). A radius of
        // 1000 gives about 1414.2 towards headings 225 and 45, so each corner sits 1000 south and
        // west, or north and east, of the centre.
        val distanceDiagonal = radius*sqrt(2.0)

        val southWest = LatLngUtils.computeOffset(bestLocation, distanceDiagonal, directionSouthWest)
        val northEast = LatLngUtils.computeOffset(bestLocation, distanceDiagonal, directionNorthEast)
        return LatLngBounds(southWest, northEast)
    }

    private fun getOrCreateClient() : PlacesClient {
        var maybeClient = placesClient
        if (maybeClient == null) {
            // Created on first use, after init has already initialised Places, and kept for every
            // later call.
            maybeClient = Places.createClient(getContext())
            placesClient = maybeClient
        }

        return maybeClient
    }
}
