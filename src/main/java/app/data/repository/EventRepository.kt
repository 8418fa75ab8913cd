package app.data.repository

import androidx.lifecycle.LiveData
import api.NewsService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.event.Event
import resource.Resource

/** The event calendar, [PAGE_SIZE] events a page; the pages loaded are kept until a refresh. */
class EventRepository : BaseViewModel() {
    private val pages = HashMap<Int, ArrayList<Event>>()
    private val loader = PageLoader(pages, { ArrayList(it) }) { page ->
        ServiceLocator.getInstance().explorer(NewsService::class.java).getEvents(page, PAGE_SIZE)
    }

    /** The first page, or with [append] the next one; [refresh] drops the pages kept so far. */
    fun fetchEvents(append: Boolean, refresh: Boolean): LiveData<Resource<ArrayList<Event>>> =
        loader.load(append, refresh)

    companion object {
        const val PAGE_SIZE = 10
    }
}
