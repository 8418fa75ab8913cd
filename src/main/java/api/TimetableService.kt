package api

import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.timetable.SearchResult
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The timetable part of the user backend: events of the user's subscriptions, subscriptions and search. */
interface TimetableService {
    /** Events from start through end (yyyy-MM-dd), sorted by start. */
    @GET("timetable/events")
    fun getEvents(@Query("start") start: String, @Query("end") end: String): NetworkCall<List<TimetableEvent>>

    /** The week of the date, Monday first: day (yyyy-MM-dd) to its events. */
    @GET("timetable/week")
    fun getWeek(@Query("date") date: String): NetworkCall<Map<String, List<TimetableEvent>>>

    @GET("timetable/subscriptions")
    fun getSubscriptions(): NetworkCall<List<Subscription>>

    /** Body {"id": timetable id, "options": [option ids]}. */
    @POST("timetable/subscriptions")
    fun addSubscription(@Body body: JsonObject): NetworkCall<SearchResult>

    @DELETE("timetable/subscriptions/{id}")
    fun removeSubscription(@Path("id") id: String): NetworkCall<Void>

    @GET("timetable/subscriptions/{id}/options")
    fun getOptions(@Path("id") id: String): NetworkCall<List<TimetableOption>>

    /** Body {"enabled": true|false}. */
    @PUT("timetable/subscriptions/{id}/options/{optionId}")
    fun setOption(@Path("id") id: String, @Path("optionId") optionId: String, @Body body: JsonObject): NetworkCall<Subscription>

    @GET("timetable/search")
    fun search(@Query("type") type: String, @Query("query") query: String, @Query("limit") limit: Int): NetworkCall<ArrayList<SearchResult>>
}
