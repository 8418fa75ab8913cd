/*
 * A Retrofit interface to search rooms by text and to fetch one room's location details by id.
 */
package api

import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Room search and a room's availability (EXPLORER backend). */
interface RoomsService {
    /**
     * The text goes out URL-encoded as the search query parameter.
     */
    @GET("rooms")
    fun search(@Query("search") text: String): NetworkCall<List<RoomNameAndId>>

    @GET("rooms/{id}")
    fun getLocationDetails(@Path("id") id: String): NetworkCall<LocationDetails>
}
