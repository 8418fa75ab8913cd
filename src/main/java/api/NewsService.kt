package api

import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.models.news.News
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.Query

/** The user backend's news and event calendar, a page at a time (pages count from 1). */
interface NewsService {
    @GET("news")
    fun getNews(@Query("page") page: Int, @Query("pageSize") pageSize: Int): NetworkCall<List<News>>

    @GET("events")
    fun getEvents(@Query("page") page: Int, @Query("pageSize") pageSize: Int): NetworkCall<ArrayList<Event>>
}
