/*
 * Loads events page by page from a repository into a LiveData list and derives the screen state,
 * navigation and share actions from it. Construction starts the first load. loadMore appends
 * further pages, and onScreenChanged and clearError reset paging and load from scratch, with
 * clearError also asking the repository to refresh. Every result goes through handleEvents, which
 * merges the list and marks the end of paging. The endReached and loadingMore flags together allow
 * at most one append at a time and none after the last page. errorMessage and placeholderType
 * combine the list with the load and visibility flags for the empty and error views.
 */
package com.velsazo.mijnstucommapp.ui.screens.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import app.util.CommonIntentsUtils
import app.data.repository.EventRepository
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderEvents
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.event.Event
import resource.Resource

class EventsViewModel : NavigationViewModel() {

    private val eventsData = MediatorLiveData<ArrayList<Event>>()
    /**
     * Set once a short page arrives; only onScreenChanged and clearError clear it again.
     */
    private var endReached: Boolean = false
    /**
     * Set by loadMore and cleared after either a success or an error, so a failed append can be
     * retried.
     */
    private var loadingMore: Boolean = false
    val events: LiveData<ArrayList<Event>> = eventsData
    val detailEvent = SingleLiveEvent<Event>()

    private val repository = EventRepository()

    /**
     * Keeps secondaryVisible in step with whether the list has content; it is added with
     * observeForever in init and removed in onCleared.
     */
    private val eventsObserver = Observer<ArrayList<Event>> { updateEmptyState(it) }

    /**
     * True after an error resource and false after any other status, including LOADING.
     */
    private val loadFailed = MutableLiveData(false)

    private var eventsSource: LiveData<Resource<ArrayList<Event>>>? = null

    init {
        loadEvents(false, false)
        events.observeForever(eventsObserver)
    }

    private fun loadEvents(append: Boolean, refresh: Boolean) {
        loading.value = true
        // Each load replaces the previous repository source on eventsData; a success either appends
        // to or replaces the list.
        eventsSource = eventsData.replaceSource(eventsSource, repository.fetchEvents(append, refresh), { resource: Resource<ArrayList<Event>> ->
            loading.value = resource.status == Status.LOADING
            when {
                resource.isSuccess() -> handleEvents(append, resource)
                // On error the current list is kept, and only the append guard is released.
                resource.isError() -> loadingMore = false
            }
            // Set after handleEvents has run, so observers of the combined error message see the
            // new list and the new failure flag together.
            loadFailed.value = resource.isError()
        })
    }

    override fun onScreenChanged() {
        endReached = false
        loadEvents(false, false)
    }

    override fun clearError() {
        // The true refresh flag is passed on to the repository.
        isRefreshing.value = true
        endReached = false
        loadEvents(false, true)
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with observeForever in init; that observer is not tied to a lifecycle, so it stays
        // attached until removed here.
        eventsData.removeObserver(eventsObserver)
    }

    private fun updateEmptyState(content: ArrayList<Event>) {
        val isContentEmpty = content.isEmpty()

        secondaryVisible.value = !isContentEmpty
    }

    fun errorMessage(): LiveData<Int> {
        return LiveDataCombiner.combine(
            loadFailed,
            events,
            visible
        ) { error, content, isContentVisible ->
            when {
                // Order matters: hidden content with an empty or null list wins over a failure.
                // For example, visible false, an empty list and loadFailed true give the
                // no-internet text. With content visible and loadFailed true, the result is the
                // retrieval error. Otherwise it is the empty text.
                isContentVisible != null && !isContentVisible && (content == null || content.isEmpty()) ->
                    R.string.fragment_events_no_internet
                error == true ->
                    R.string.fragment_events_unable_to_retrieve_data
                else ->
                    R.string.fragment_events_empty_state_text
            }
        }
    }

    private fun placeholderTypeFor(content: ArrayList<Event>?, isContentVisible: Boolean?): PlaceholderType {
        return when {
            isHidden && (content == null || content.isEmpty()) -> PlaceholderType.NO_INTERNET
            (content == null || content.isEmpty()) -> PlaceholderType.NO_DATA
            else -> PlaceholderType.DONT_SHOW
        }
    }

    private fun handleEvents(
        append: Boolean,
        resource: Resource<ArrayList<Event>>
    ) {
        // A page with fewer than 10 events is the last one
        if (resource.data!!.size < 10) endReached = true

        when {
            // Appends into the existing list object and reassigns it so observers fire; they
            // receive the same, now larger, instance.
            eventsData.value != null && append -> {
                val current = eventsData.value
                current?.addAll(resource.data!!)
                eventsData.value = current
            }
            else -> eventsData.value = resource.data
        }
        // Cleared only after the list is updated, so a loadMore from an observer cannot start a
        // second append mid-merge.
        loadingMore = false
    }

    private val configProvider = ConfigProviderEvents()

    fun openEventDetail(event: Event) {
        navigateToScreen(
            R.id.action_EventCalendar_to_EventsDetail,
            false,
            "events",
            event
        )
    }

    fun shareEvent(event: Event) {
        CommonIntentsUtils.shareText(event.title, event.description ?: "")
    }

    fun shouldHideDetailImage(): Boolean {
        return configProvider.shouldHideEventDetailImage()
    }

    fun shouldHideOverviewImages(): Boolean {
        return configProvider.shouldHideEventsOverviewImages()
    }

    fun openFullscreenImage(event: Event) {
        val imageUrl = event.imageUrl
        // Null or empty URLs open nothing.
        if (!imageUrl.isNullOrEmpty()) {
            navigateToScreen(
                R.id.action_EventCalendarDetail_to_FullscreenImage,
                false,
                "image_url",
                event.imageUrl
            )
        }
    }

    fun hasVisibleImage(event: Event): Boolean {
        return !shouldHideDetailImage() && !event.imageUrl.isNullOrEmpty()
    }

    fun toolbarTextColor(): Int {
        return when {
            isDarkModeEnabled -> R.color.grayb9
            // Dark mode overrides the config; otherwise a config value of -1 selects black and any
            // other value selects white.
            colorsConfig.toolbarTextColor == -1 -> R.color.black
            else -> R.color.white
        }
    }

    fun placeholderType(): LiveData<PlaceholderType> {
        return LiveDataCombiner.combine(
            eventsData,
            visible
        ) { content, isContentVisible -> placeholderTypeFor(content, isContentVisible) }
    }

    fun loadMore() {

        // Checked before the in-flight guard, so once the last page has arrived no request is made
        // until a reset.
        if (endReached) return
        if (!loadingMore) {
            loadingMore = true
            loadEvents(true, false)
        }
    }
}
