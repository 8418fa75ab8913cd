/*
 * Builds Retrofit clients. The Builder collects an OkHttp client, a base URL, interceptors, an
 * authenticator and a log level. build then derives a new OkHttp client with these and wraps it in
 * a Retrofit that parses JSON with Gson, posts callbacks to the main thread and lets service
 * methods return NetworkCall. create makes service interfaces against that base URL.
 */
package api

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import network.NetworkCall
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.CallAdapter
import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A Retrofit client for one backend: its base URL, interceptors and authenticator. */
class ApiClient private constructor(private val retrofit: Retrofit) {

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    class Builder {
        private var client = OkHttpClient()
        private var logLevel = HttpLoggingInterceptor.Level.NONE
        // baseUrl must be set before build, because Retrofit's builder throws on an empty or
        // invalid base URL.
        private var baseUrl = ""
        private val interceptors = mutableListOf<Interceptor>()
        private var authenticator: Authenticator? = null

        fun client(client: OkHttpClient) = apply { this.client = client }

        fun logLevel(level: HttpLoggingInterceptor.Level) = apply { logLevel = level }

        // Relative service paths resolve only under a base URL that ends in a slash, so ".../api"
        // becomes ".../api/".
        fun baseUrl(url: String) = apply { baseUrl = if (url.endsWith("/")) url else "$url/" }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun authenticator(authenticator: Authenticator) = apply { this.authenticator = authenticator }

        fun build(): ApiClient {
            // newBuilder keeps the given client's settings and existing interceptors and adds
            // these after them.
            val httpClient = client.newBuilder().apply {
                interceptors.forEach { addInterceptor(it) }
                // Logging is added last, so it sees the request after every custom interceptor has
                // changed it.
                addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
                authenticator?.let { authenticator(it) }
            }.build()
            return ApiClient(
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .addCallAdapterFactory(NetworkCallAdapterFactory)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            )
        }
    }

    /** Lets service methods return [NetworkCall]; its answers arrive on Retrofit's callback executor (the main thread). */
    private object NetworkCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its other adapters for return types other than
            // NetworkCall.
            if (getRawType(returnType) != NetworkCall::class.java) return null
            // A raw NetworkCall with no type argument fails this cast.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, NetworkCall<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): NetworkCall<Any> = NetworkCall(call, retrofit.callbackExecutor())
            }
        }
    }
}
