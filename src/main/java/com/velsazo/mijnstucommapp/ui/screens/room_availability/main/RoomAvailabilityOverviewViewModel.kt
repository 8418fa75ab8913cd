/*
 * Backs the room search screen. onSearchTextChanged starts a repository search once at least two
 * characters are entered; shorter text drops the running search and clears the results. Search
 * results update rooms, loading and hasInternet. statusMessage and getPlaceholderType combine
 * these with connectivity to choose the empty-state message and placeholder. A forever observer on
 * rooms sets visible and is removed in onCleared.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.replaceSource
import resource.Resource
import app.data.repository.RoomAvailabilityRepository
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId

class RoomAvailabilityOverviewViewModel : NavigationViewModel() {

    @JvmField
    val rooms = MediatorLiveData<List<RoomNameAndId>>()
    @JvmField
    val emptyStateText: MutableLiveData<Int> = MediatorLiveData<Int>()
    private val searchString = SingleLiveEvent<String>()

    private val repository: RoomAvailabilityRepository by lazy { RoomAvailabilityRepository() }

    private val roomsObserver = Observer<List<RoomNameAndId>> { updateEmptyState(it) }
    /**
     * The current search's repository LiveData, or null when no search source is attached to
     * rooms.
     */
    private var searchSource: LiveData<Resource<List<RoomNameAndId>>>? = null
    /**
     * Starts false and is then set from each search result's hasInternet value.
     */
    private val hasInternet = MutableLiveData<Boolean>(false)

    val statusMessage: LiveData<Int>
        get() {
            // Rebuilt on every access. The first matching case wins, in this order: offline with
            // no rooms, a true hasInternet flag, a set emptyStateText, then the fallback.
            return LiveDataCombiner.combine(
                hasInternet,
                emptyStateText,
                rooms,
                connected
            ) { hasInternet, emptyStateText, rooms, connected ->
                when {
                    // For example, disconnected with an empty list shows the no-internet message
                    // even though emptyStateText is set.
                    !connected!! && rooms.isNullOrEmpty() -> {
                        R.string.room_availability_empty_state_no_internet
                    }
                    hasInternet == true -> {
                        R.string.room_availability_unable_to_retrieve_data
                    }
                    emptyStateText != null -> {
                        emptyStateText
                    }
                    else -> {
                        R.string.room_availability_no_search_result
                    }
                }
            }
        }

    val hasSearchText: LiveData<Boolean>
        get() = searchString.map { emptyStateText -> !emptyStateText.isNullOrEmpty() }

    val roomsEmpty: LiveData<Boolean>
        get() = rooms.map { items -> items.isEmpty() }

    init {
        // An empty list is set first, so roomsEmpty and the combiners have a value before any
        // search. The prompt text is chosen too.
        rooms.setValue(ArrayList())
        updateEmptyStateText(true)
        rooms.observeForever(roomsObserver)
    }

    private fun updateEmptyState(content: List<RoomNameAndId>) {
        visible.setValue(content.isNotEmpty())
    }

    fun openLocationDetails(roomNameAndId: RoomNameAndId) {
        // The navigation history is cleared first. The "ROOM_AVAILABILITY" key is the one the
        // detail fragment reads.
        navigationHelper.clearHistory()
        navigateToScreen(R.id.action_Locations_to_LocationsDetail, false, "ROOM_AVAILABILITY", roomNameAndId)
    }

    fun onSearchTextChanged(searchText: CharSequence) {
        searchString.setValue(searchText.toString())
        // For example, "a" (length 1) clears the results and shows the prompt; "ab" (length 2)
        // starts a search and prepares the no-result text.
        if (searchText.length >= 2) {
            search(searchText.toString())
        } else {
            // The source is removed before the list is cleared, so an earlier search still in
            // flight cannot refill rooms.
            removeSearchSource()
            loading.value = false
            rooms.value = ArrayList()
        }
        // Below two characters the prompt text is chosen, otherwise the no-result text.
        updateEmptyStateText(searchText.length < 2)
    }

    private fun search(searchText: String) {
        // Replaces the previous query's source, so only the latest query's results reach rooms.
        searchSource = rooms.replaceSource(searchSource, repository.search(searchText)) { roomNameAndIds -> onSearchResult(roomNameAndIds) }
    }

    private fun removeSearchSource() {
        searchSource?.let { rooms.removeSource(it) }
        searchSource = null
    }

    private fun onSearchResult(responseResource: Resource<List<RoomNameAndId>>) {
        loading.value = responseResource.status === Status.LOADING

        // A failed result keeps the previous rooms.
        if (responseResource.isSuccess) {
            rooms.value = responseResource.data
        }

        hasInternet.value = responseResource.hasInternet
    }

    private fun updateEmptyStateText(isTooShort: Boolean) {
        emptyStateText.value = if (isTooShort) R.string.room_availability_empty_state else R.string.room_availability_no_search_result
    }

    fun getPlaceholderType(): LiveData<PlaceholderType> {
        // connected is combined only so the value is recomputed on connectivity changes; the
        // offline check itself uses isOffline.
        return LiveDataCombiner.combine(rooms, connected) { content, _ ->
            when {
                isOffline() && content.isNullOrEmpty() -> PlaceholderType.NO_INTERNET
                content.isNullOrEmpty() -> PlaceholderType.NO_DATA
                else -> PlaceholderType.DONT_SHOW
            }
        }
    }


    companion object {
    }

    public override fun onCleared() {
        super.onCleared()
        rooms.removeObserver(roomsObserver)
    }
}
