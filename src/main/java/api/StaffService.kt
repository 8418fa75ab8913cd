package api

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import network.NetworkCall
import retrofit2.http.GET

/** Staff members present and absent today (EXPLORER backend). */
interface StaffService {
    @GET("staff/present")
    fun getPresentStaff(): NetworkCall<List<StaffMember>>

    @GET("staff/absent")
    fun getAbsentStaff(): NetworkCall<List<StaffMember>>
}
