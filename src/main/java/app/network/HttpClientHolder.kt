package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/** The one OkHttp client whose connection pool every backend client shares. */
class HttpClientHolder private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun client(): OkHttpClient = client

    companion object {
        val instance = HttpClientHolder()
    }
}
