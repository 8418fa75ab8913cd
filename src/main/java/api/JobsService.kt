/*
 * A Retrofit interface for pages of vacancies, a single vacancy, and contact requests on a
 * vacancy.
 */
package api

import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequest
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyPage
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The user backend's vacancies: pages (with the featured ones), one vacancy, contact requests. */
interface JobsService {
    /**
     * Retrofit leaves out null query parameters, so a search without text or location sends only
     * page and featured.
     */
    @GET("vacancies")
    fun getVacancies(
        @Query("page") page: Int,
        @Query("featured") featured: Boolean,
        @Query("query") query: String?,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
        @Query("radius") radius: Int?
    ): NetworkCall<VacancyPage>

    @GET("vacancies/{id}")
    fun getVacancy(@Path("id") id: Int): NetworkCall<Vacancy>

    /**
     * The answer is parsed as Any, so Gson yields generic maps, lists or primitives instead of a
     * model.
     */
    @POST("vacancies/{id}/contact-requests")
    fun sendContactRequest(@Path("id") id: Int, @Body request: ContactRequest): NetworkCall<Any>
}
