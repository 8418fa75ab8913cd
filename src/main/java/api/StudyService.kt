/*
 * A Retrofit interface for results, study progress and its programme, enrollment progress and exam
 * registration. Exams come as a flat list or grouped, both chosen by a filter query. A
 * registration is made with POST and withdrawn with DELETE on the same path.
 */
package api

import com.velsazo.mijnstucommapp.models.examregistration.ExamGroup
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import network.NetworkCall
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user backend's study data: results, study progress, enrollment progress and exams. */
interface StudyService {
    /** All results of the user, or those of one type. */
    @GET("results")
    fun getResults(@Query("type") type: String?): NetworkCall<List<Result>>

    @GET("study-progress")
    fun getStudyProgress(): NetworkCall<List<StudyProgress>>

    /**
     * The path nests the id under study-progress, so it is the id of a study progress entry.
     */
    @GET("study-progress/{id}/programme")
    fun getStudyProgram(@Path("id") id: String): NetworkCall<StudyProgramWrapper>

    @GET("enrollment-progress")
    fun getEnrollmentProgress(): NetworkCall<List<EnrollmentProgress>>

    /** filter: ALL, REGISTERED or NOT_REGISTERED. */
    @GET("exams")
    fun getExams(@Query("filter") filter: String): NetworkCall<List<ExamRegistration>>

    /**
     * This takes the same filter query parameter as getExams.
     */
    @GET("exams/grouped")
    fun getGroupedExams(@Query("filter") filter: String): NetworkCall<List<ExamGroup>>

    /**
     * Both register and unregister answer an ExamRegistration, so the caller can update the row
     * from the response.
     */
    @POST("exams/{id}/registration")
    fun register(@Path("id") id: String): NetworkCall<ExamRegistration>

    @DELETE("exams/{id}/registration")
    fun unregister(@Path("id") id: String): NetworkCall<ExamRegistration>
}
