/*
 * A Retrofit interface with one call for the attendance figures; its result type allows null.
 */
package api

import com.velsazo.mijnstucommapp.models.attendance.Attendance
import network.NetworkCall
import retrofit2.http.GET

/** The user backend's attendance figures. */
interface AttendanceService {
    @GET("attendance")
    fun getAttendance(): NetworkCall<Attendance?>
}
