/*
 * A Retrofit interface that lists the user's issues and the categories and files a new issue.
 */
package api

import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.models.student_support.Issue
import network.NetworkCall
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The user backend's student support: the user's issues, the categories, reporting an issue. */
interface StudentSupportService {
    @GET("student-support/issues")
    fun getIssues(): NetworkCall<List<Issue>>

    @GET("student-support/categories")
    fun getCategories(): NetworkCall<List<Category>>

    /**
     * Sent as multipart form data. categoryId, title and description become named parts, and
     * Retrofit leaves out the file part when it is null, so an issue can be filed without an
     * attachment.
     */
    @Multipart
    @POST("student-support/issues")
    fun sendIssue(
        @Part("categoryId") categoryId: RequestBody,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part?
    ): NetworkCall<Issue>
}
