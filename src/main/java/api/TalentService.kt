package api

import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user backend's talent part: the questionnaire, the submitted answers, their matches and contact requests. */
interface TalentService {
    @GET("talent/steps")
    fun getSteps(): NetworkCall<List<Step>>

    @POST("talent/profile")
    fun submitProfile(@Body answers: Map<Int, @JvmSuppressWildcards List<Answer>>): NetworkCall<Any>

    @GET("talent/matches")
    fun getMatches(): NetworkCall<List<Match>>

    @GET("talent/matches/{id}")
    fun getMatch(@Path("id") id: String): NetworkCall<Match>

    @POST("talent/matches/{id}/contacts")
    fun submitContact(
        @Header("Authorization") authorization: String?,
        @Query("account") accountId: String?,
        @Path("id") id: String,
        @Body contact: VacancyContact
    ): NetworkCall<Any>
}
