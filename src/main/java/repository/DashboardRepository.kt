/*
 * Every card method goes through load. It keys one shared cache by card name plus the current
 * access token, so one login's answers are never handed to another. Without refresh, a kept answer
 * is returned at once. Otherwise a new LiveData starts at loading and receives the call's answer,
 * with successes stored first. Errors are never stored, so the last success stays.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DashboardService
import api.NewsService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import network.NetworkCall
import network.ResponseCallback
import resource.Resource

/**
 * The dashboard cards' data. Each card's last successful answer is kept for the logged-in user
 * and given again until a refresh asks anew or the cache is cleared.
 */
class DashboardRepository private constructor() : BaseViewModel() {
    /**
     * Keys look like "news <token>"; every read and write synchronizes on this map.
     */
    private val cache = HashMap<String, Resource<*>>()

    private fun service() = ServiceLocator.getInstance().explorer(DashboardService::class.java)

    /**
     * weeks goes only into the request: the key is "timetable" plus the token whatever the count,
     * so a kept answer for one count is returned for another.
     */
    fun getTimetable(weeks: Int, refresh: Boolean): LiveData<Resource<List<TimetableEvent>>> =
        load("timetable", refresh) { service().getTimetable(weeks) }

    fun getEnrollmentProgress(refresh: Boolean): LiveData<Resource<List<EnrollmentProgress>>> =
        load("enrollments", refresh) { service().getEnrollmentProgress() }

    fun getNews(refresh: Boolean): LiveData<Resource<List<News>>> =
        load("news", refresh) { ServiceLocator.getInstance().explorer(NewsService::class.java).getNews(1, NEWS_COUNT) }

    fun getResults(refresh: Boolean): LiveData<Resource<List<Result>>> =
        load("results", refresh) { service().getResults() }

    fun clearCache() = synchronized(cache) { cache.clear() }

    /** Drops the kept timetable, after the followed timetables changed. */
    fun clearTimetable() {
        // The trailing space matches only timetable keys, and it removes them for every token.
        synchronized(cache) { cache.keys.removeAll { it.startsWith("timetable ") } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> load(card: String, refresh: Boolean, call: () -> NetworkCall<T>): LiveData<Resource<T>> {
        // With no storage instance or no token the key ends in "null", e.g. "results null".
        val key = card + " " + SharedPreferencesLocalStorage.getInstance()?.accessToken
        // The cast holds because each card name is written only by its own method with a single T.
        val cached = synchronized(cache) { cache[key] } as Resource<T>?
        if (!refresh && cached != null) return MutableLiveData(cached)
        val liveData = MutableLiveData<Resource<T>>(Resource.loading())
        call().enqueue(ResponseCallback {
            val resource = Resource(it)
            if (resource.isSuccess) synchronized(cache) { cache[key] = resource }
            // postValue lets the callback run on any thread.
            liveData.postValue(resource)
        })
        return liveData
    }

    companion object {
        /** The news items the dashboard's carousel shows. */
        const val NEWS_COUNT = 5
        /**
         * Created eagerly, so getInstance never actually returns null despite its nullable type.
         */
        private val instance = DashboardRepository()

        @JvmStatic
        fun getInstance(): DashboardRepository? = instance
    }
}
