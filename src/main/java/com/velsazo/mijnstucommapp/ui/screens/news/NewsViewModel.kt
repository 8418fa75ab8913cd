/*
 * Loads news in pages from the repository into a mediator list, and derives the screen's loading,
 * placeholder and empty-state values from it. It also turns clicks into navigation. On creation it
 * starts observing its own list, so that secondaryVisible follows whether any items exist, and
 * then requests the first page. Each request adds the repository's LiveData as a mediator source,
 * which is dropped once its result is finished. Results update loading and finishedState, and
 * successful data either replaces the list or extends it. loadMore is guarded by isLoading and
 * isLastPage. clearError resets the last-page flag and asks for an invalidated reload.
 */
package com.velsazo.mijnstucommapp.ui.screens.news

import android.graphics.Color

import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderNews
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.news.News

import repository.NewsRepository
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ResourceUtils

import resource.Resource

class NewsViewModel(
    private val dateTimeUtils: DateUtils = DateUtils,
    private val dateTimeStringUtils: DateTimeStringUtils = DateTimeStringUtils,
    private val resourceUtils: ResourceUtils = ResourceUtils
) : NavigationViewModel() {

    /**
     * Set by loadMore before an append request and cleared when a result finishes or a page is
     * merged, so append requests cannot overlap.
     */
    private var isLoading: Boolean = false
    /**
     * Once a short page arrives, this stays true until clearError resets it, and loadMore does
     * nothing in the meantime. onScreenChanged does not reset it.
     */
    private var isLastPage: Boolean = false

    val newsLiveData: MediatorLiveData<List<News>> = MediatorLiveData()
    val selectedNews: SingleLiveEvent<News> = SingleLiveEvent()

    private val newsRepository: NewsRepository = NewsRepository()
    private val configProvider: ConfigProviderNews = ConfigProviderNews()
    /**
     * Registered with observeForever in init, so onCleared has to remove it by hand.
     */
    private val listObserver = Observer<List<News>> { updateHasData(it) }

    /**
     * Holds the finished flag of the most recent result and feeds emptyStateTextRes.
     */
    private val finishedState = MutableLiveData(false)

    val showImages: Boolean = configProvider.shouldShowNewsOverviewImages()
    val showSubtitle: Boolean = configProvider.shouldShowSubtitleInOverview()

    val textColorRes: Int
        @ColorRes
        get() {
            // Dark mode always gives gray. Otherwise the colour contrasts the toolbar text: white
            // toolbar text gives black, and any other colour gives white.
            if (isDarkModeEnabled) return R.color.grayb9
            return if (colorsConfig.toolbarTextColor == Color.WHITE)
                R.color.black
            else
                R.color.white
        }

    init {
        newsLiveData.observeForever(listObserver)
        loadNews(false, false)
    }

    private fun loadNews(isAppending: Boolean, isInvalidated: Boolean) {
        loading.value = true
        // Each repository source leaves the mediator once its result is final.
        val source = newsRepository.getNews(
            isAppending,
            isInvalidated
        )
        // The lambda captures isAppending, so each result is merged the way its own request asked.
        newsLiveData.addSource(source) {
            if (it.isFinished) newsLiveData.removeSource(source)
            onNewsLoaded(isAppending, it)
        }
    }

    private fun onNewsLoaded(isAppending: Boolean, resource: Resource<List<News>>) {
        // True only while the status is LOADING, so a finished or failed result turns the
        // indicator off.
        loading.value = resource.status === Status.LOADING
        if (resource.isSuccess) {
            val data = resource.data
            if (data != null) {
                appendNewsList(isAppending, data)
            }
        }
        // A finished result that failed still clears isLoading, which lets a later loadMore try
        // again.
        if (resource.isFinished) isLoading = false
        finishedState.value = resource.isFinished
    }

    private fun updateHasData(news: List<News?>?) {
        secondaryVisible.setValue(!(news == null || news.isEmpty()))
    }

    private fun appendNewsList(shouldAppend: Boolean, newsList: List<News>) {
        // A page shorter than a full page means there is nothing more to load
        if (newsList.size < 10) isLastPage = true
        val sortedNewsList = newsList.sortedByDescending { it.datePublished }
        // When appending to an existing list, the new page is added after the current items in a
        // fresh list. For example, 10 loaded items plus a page of 4 give 14 items, and the short
        // page also marks the last page.
        if (newsLiveData.value != null && shouldAppend) {
            val totalList = ArrayList<News>()
            val list = newsLiveData.value
            if (list != null) {
                totalList.addAll(list.toList())
            }
            totalList.addAll(newsList)
            newsLiveData.value = totalList
        } else {
            // Without appending, the list is replaced by the page sorted newest first by
            // datePublished.
            newsLiveData.value = ArrayList(sortedNewsList)
        }
        isLoading = false
    }

    /**
     * Looks only in the list loaded so far, so an unknown id does nothing.
     */
    private fun openNewsDetail(newsId: Int) {
        val news = findNewsById(newsId)
        if (news != null) {
            navigateToScreen(R.id.action_News_to_NewsDetail, false, "news", news)
        }
    }

    private fun resolveEmptyStateText(
        finished: Boolean?,
        items: List<News>?,
        failed: Boolean?
    ): Int {
        // The checks run in order. A failed flag of false with an empty list wins even when
        // finished is true: failed=false, items empty, finished=true gives the no-internet text. A
        // null flag counts as not matching.
        if (failed != null && !failed && (items == null || items.isEmpty())) {
            return R.string.fragment_news_no_internet_text
        }

        if (finished != null && finished) {
            return R.string.fragment_news_unable_to_retrieve_data
        }

        return R.string.fragment_news_empty_state_text
    }

    private fun findNewsById(newsId: Int): News? {
        val newsList = newsLiveData.value
        return newsList?.firstOrNull { it.id == newsId }
    }

    fun formatPublishedDate(news: News): String {
        // Today's items get the "today at" text plus a time. Older items get the "published on"
        // text plus the range from formatDateRange.
        val publicationDate = dateTimeUtils.parseDateTime(news.datePublished)
        return if (dateTimeUtils.isToday(publicationDate)) {
            val today = resourceUtils.getString(R.string.news_published_today_at)
            val todayTimeIndication = dateTimeStringUtils.getTimeIndication(publicationDate)
            today + todayTimeIndication
        } else {
            val formattedDate = formatDateRange(news)
            resourceUtils.getString(R.string.news_published_on) + formattedDate
        }
    }

    fun onNewsIdClicked(isClicked: Boolean, newsId: Int?) {
        if (isClicked && newsId != null) {
            openNewsDetail(newsId)
        }
    }

    fun loadMore() {
        // Every load is skipped after the last page. While a page is loading, a second call is
        // ignored instead of queued.
        if (isLastPage) return
        if (!isLoading) {
            isLoading = true
            loadNews(true, false)
        }
    }

    fun onImageClicked(news: News) {
        if (!news.imageUrl.isNullOrEmpty()) {
            navigateToScreen(
                R.id.action_NewsDetail_to_FullscreenImage,
                false,
                "image_url",
                news.imageUrl
            )
        }
    }

    fun onNewsItemClicked(newsItem: News) {
        openNewsDetail(newsItem.id)
    }

    public override fun onScreenChanged() {
        // Reloads the first page without invalidating, and the result replaces the list.
        loadNews(false, false)
    }

    public override fun clearError() {
        failed.value = false
        isLastPage = false
        // failed is reset first, then the reload is requested as invalidated and replaces the
        // list.
        loadNews(false, true)
    }

    public override fun onCleared() {
        super.onCleared()
        newsLiveData.removeObserver(listObserver)
    }

    /**
     * Each access builds a new combined LiveData. The value of visible is ignored by the lambda,
     * and isHidden is read instead. Hidden with an empty list gives NO_INTERNET, an empty list
     * alone gives NO_DATA, and anything else gives DONT_SHOW.
     */
    val placeholderType: LiveData<PlaceholderType?>
        get() = LiveDataCombiner.combine(newsLiveData, visible) { list, _ ->
            if (isHidden && (list == null || list.isEmpty())) {
                PlaceholderType.NO_INTERNET
            } else if (list == null || list.isEmpty()) {
                PlaceholderType.NO_DATA
            } else {
                PlaceholderType.DONT_SHOW
            }
        }

    /**
     * The value of visible is passed in as the failed argument of resolveEmptyStateText, and a new
     * LiveData is built on every access.
     */
    val emptyStateTextRes: LiveData<Int>
        get() = LiveDataCombiner.combine(
            finishedState, newsLiveData, visible
        ) { finished, items, failed ->
            resolveEmptyStateText(
                finished,
                items,
                failed
            )
        }

    fun selectNews(news: News?) {
        if (news != null) {
            // The event is only emitted for a non-null item.
            selectedNews.value = news
        }
    }

    fun formatDateRange(news: News): String {
        val publicationDate = dateTimeUtils.parseDateTime(news.datePublished)
        val updatedDate = dateTimeUtils.parseDateTime(news.dateUpdated)
        val publishedDateText = dateTimeStringUtils.getDateTimeWithDayAndTimeIndicator(
            publicationDate
        )
        // The update time is shown only when it is more than one minute after publication.
        // Published at 10:00 and updated at 10:01 shows nothing, because 10:00 is not after 10:00.
        // Updated at 10:02 is shown, because 10:01 is after 10:00.
        if (updatedDate != null && updatedDate.minusMinutes(1).isAfter(publicationDate)) {
            val updatedContentDate = dateTimeStringUtils.getTimeAgoString(updatedDate)
            val at = resourceUtils.getString(R.string.news_mutation_date)
            return publishedDateText + " " + at + " " + updatedContentDate
        }
        return publishedDateText
    }

    companion object
}
