package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import network.NetworkCall
import network.NetworkResponse
import network.ResponseCallback
import resource.Resource

/**
 * Loads a paged list one page at a time: the first page anew, or the page after the last one
 * loaded. Pages already fetched are kept (in [pages]) until an invalidating load, and handed out
 * as copies so that a caller's changes stay its own.
 */
class PageLoader<T>(
    private val pages: MutableMap<Int, T>,
    private val copy: (T) -> T,
    private val fetch: (page: Int) -> NetworkCall<T>
) {
    @Volatile private var lastPage = 0

    fun load(append: Boolean, invalidate: Boolean): LiveData<Resource<T>> {
        if (invalidate) synchronized(pages) { pages.clear() }
        val page = if (append) lastPage + 1 else 1
        val liveData = MutableLiveData<Resource<T>>(Resource.loading())
        val cached = synchronized(pages) { pages[page] }
        if (cached != null) {
            lastPage = page
            liveData.value = Resource(NetworkResponse(copy(cached), null, null))
            return liveData
        }
        fetch(page).enqueue(ResponseCallback { response ->
            val data = response.data
            if (response.isSuccess && data != null) {
                synchronized(pages) { pages[page] = copy(data) }
                lastPage = page
            }
            liveData.postValue(Resource(response))
        })
        return liveData
    }
}
