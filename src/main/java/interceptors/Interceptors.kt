package interceptors

import android.content.Context
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Names the app and the environment on every request. */
class AppInfoInterceptor(private val appName: String, private val environmentType: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-App-Name", appName)
            .header("X-App-Environment", environmentType.toString())
            .build()
    )
}

/** The user backend: the user's token when logged in, else the app's static token, and the locale. */
class ExplorerAuthInterceptor(private val staticToken: String, private val locale: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().header("Accept-Language", locale).header("X-App-Token", staticToken)
        val userToken = SharedPreferencesLocalStorage.getInstance()?.accessToken.orEmpty()
        if (request.header("Authorization") == null && userToken.isNotEmpty()) {
            builder.header("Authorization", "Bearer $userToken")
        }
        return chain.proceed(builder.build())
    }
}

/** A 401 of the user backend is not retried: the caller sees it and ends the session. */
class ExplorerAuthenticator(private val context: Context) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? = null
}

/** The CMS: the app's static token, the stored user token and the locale. */
class TerraAuthInterceptor(
    private val staticToken: String,
    private val storage: SharedPreferencesLocalStorage?,
    private val locale: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("Accept-Language", locale).header("X-App-Token", staticToken)
        val userToken = storage?.accessToken.orEmpty()
        if (userToken.isNotEmpty()) builder.header("Authorization", "Bearer $userToken")
        return chain.proceed(builder.build())
    }
}

/** A 401 of the CMS is not retried. */
class TerraAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? = null
}

/** The analytics endpoint takes JSON. */
class ActiveCampaignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
