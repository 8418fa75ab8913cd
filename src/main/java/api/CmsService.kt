package api

import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.Path

/** The CMS (the terra URL): status messages and content pages. */
interface CmsService {
    @GET("status-messages/{id}")
    fun getStatusMessage(@Path("id") id: Int): NetworkCall<StatusMessage>

    @GET("content/{id}")
    fun getContent(@Path("id") id: Int): NetworkCall<Content>
}
