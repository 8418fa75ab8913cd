package api

import network.NetworkCall
import retrofit2.http.GET

/** The config CDN: the remote config of this app's config id (the base URL names it). */
interface ConfigService {
    @GET(".")
    fun getConfig(): NetworkCall<Map<String, Any?>>
}
