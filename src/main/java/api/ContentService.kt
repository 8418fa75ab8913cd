package api

import com.velsazo.mijnstucommapp.models.content.DynamicContent
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.Path

/** Dynamic content pages (FAQ, customer and education content), on the CMS or the user backend. */
interface ContentService {
    @GET("pages/{id}")
    fun getPages(@Path("id") rootPageId: String): NetworkCall<List<DynamicContent>>
}
