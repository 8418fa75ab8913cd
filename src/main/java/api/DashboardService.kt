package api

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.Query

/** The user backend's dashboard cards, and the timetables the user follows. */
interface DashboardService {
    /** The user's activities from today on, for the given number of weeks, by start. */
    @GET("dashboard/timetable")
    fun getTimetable(@Query("weeks") weeks: Int): NetworkCall<List<TimetableEvent>>

    @GET("dashboard/enrollment-progress")
    fun getEnrollmentProgress(): NetworkCall<List<EnrollmentProgress>>

    /** The user's latest results, newest first. */
    @GET("dashboard/results")
    fun getResults(): NetworkCall<List<Result>>
}
