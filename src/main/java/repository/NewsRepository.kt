package repository

import androidx.lifecycle.LiveData
import api.NewsService
import app.data.repository.BaseViewModel
import app.data.repository.PageLoader
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.news.News
import resource.Resource

/** The news list, [PAGE_SIZE] items a page, newest first; the pages loaded are kept until a refresh. */
class NewsRepository : BaseViewModel() {
    private val pages = HashMap<Int, List<News>>()
    private val loader = PageLoader(pages, { it.toList() }) { page ->
        ServiceLocator.getInstance().explorer(NewsService::class.java).getNews(page, PAGE_SIZE)
    }

    /** The first page, or with [isAppending] the next one; [isInvalidated] drops the pages kept so far. */
    fun getNews(isAppending: Boolean, isInvalidated: Boolean): LiveData<Resource<List<News>>> =
        loader.load(isAppending, isInvalidated)

    companion object {
        const val PAGE_SIZE = 10
    }
}
