/*
 * A Retrofit interface for the user's surveys: the list, one survey or the default one as a
 * FeedbackSurvey, and posting answers.
 */
package api

import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.feedback.FeedbackSurvey
import com.velsazo.mijnstucommapp.models.survey.Survey
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The user backend's surveys: the user's surveys, one with its questions, and the answers. */
interface SurveyService {
    @GET("surveys")
    fun getSurveys(): NetworkCall<List<Survey>>

    @GET("surveys/{id}")
    fun getSurvey(@Path("id") id: String): NetworkCall<FeedbackSurvey>

    @GET("surveys/default")
    fun getDefaultSurvey(): NetworkCall<FeedbackSurvey>

    /**
     * The answers are a JSON object built by the caller. A Void result takes no body from the
     * response.
     */
    @POST("surveys/{id}/answers")
    fun sendAnswers(@Path("id") id: String, @Body answers: JsonObject): NetworkCall<Void>
}
