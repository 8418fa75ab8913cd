/*
 * Loads and presents the details of one room. setRoomNameAndId stores the room and asks the
 * repository for its details. Every load swaps the mediator's source through replaceSource, and
 * only successful results are published on locationDetailsLiveData. items, notBookable and the
 * visible flag are all derived from that LiveData. setRoomNameAndId must run before
 * onScreenChanged or clearError, because each load reads the room.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.replaceSource
import resource.Resource
import app.data.repository.RoomAvailabilityRepository
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.roomavailability.Availability
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId

class RoomAvailabilityDetailViewModel : NavigationViewModel() {

    /**
     * Reading this before setRoomNameAndId throws UninitializedPropertyAccessException.
     */
    private lateinit var roomAndNameId: RoomNameAndId
    @JvmField
    val locationDetailsLiveData = MediatorLiveData<LocationDetails>()
    private val repository: RoomAvailabilityRepository by lazy { RoomAvailabilityRepository() }
    /**
     * Holds the previous repository LiveData so the next load can pass it to replaceSource.
     */
    private var currentSource: LiveData<Resource<LocationDetails>>? = null

    /**
     * The getter builds a new mapped LiveData on every access, so each caller gets its own
     * transformation.
     */
    val items: LiveData<List<DetailItem>>
        get() = locationDetailsLiveData.map { locationDetails -> buildItems(locationDetails) }

    val notBookable: LiveData<Boolean>
        get() = locationDetailsLiveData.map { locationDetails -> isNotBookable(locationDetails) }

    /**
     * The view model has no lifecycle owner, so this observer is registered forever and removed in
     * onCleared.
     */
    private val locationDetailsObserver = Observer<LocationDetails> { locationDetails -> updateHasLocation(locationDetails) }

    init {
        locationDetailsLiveData.observeForever(locationDetailsObserver)
    }

    /**
     * The value shows status.until, parsed and formatted as a "till date at time" string.
     */
    private fun createReservedItem(locationDetails: LocationDetails) = DetailItem(
        R.string.room_availability_detail_reserved,
        DateTimeStringUtils.getTillDateAtTime(DateUtils.parseDateTime(locationDetails.status?.until), ResourceUtils.getAppContext()),
        R.drawable.ic_timetable
    )

    fun setRoomNameAndId(roomNameAndId: RoomNameAndId) {
        this.roomAndNameId = roomNameAndId
        // Passes false for the flag; only clearError passes true to the repository.
        loadLocationDetails(false)
    }

    public override fun onScreenChanged() {
        loadLocationDetails(false)
    }

    public override fun clearError() {
        // The error flag is reset before reloading, so the error state is gone while the retry
        // runs.
        failed.setValue(false)
        loadLocationDetails(true)
    }

    private fun loadLocationDetails(isNext: Boolean) {
        loading.setValue(true)
        val liveData = repository.getLocationDetails(roomAndNameId.id, isNext)
        // The value returned by replaceSource becomes currentSource, ready to be replaced by the
        // next reload.
        currentSource = locationDetailsLiveData.replaceSource(currentSource, liveData) { requestResource ->
            onLocationDetailsResult(requestResource)
        }
    }

    private fun onLocationDetailsResult(responseResource: Resource<LocationDetails>) {
        // loading stays true only while the status is LOADING; any other status clears it.
        loading.setValue(responseResource.status === Status.LOADING)

        // A failed result leaves the last details in place, so the screen does not blank out.
        if (responseResource.isSuccess) {
            locationDetailsLiveData.value = responseResource.data
        }
    }

    private fun updateHasLocation(locationDetails: LocationDetails?) {
        // visible turns true only once non-null details have been published.
        visible.setValue(locationDetails != null)
    }

    /**
     * A room is not bookable if any of these hold: the name is null or empty, status is null, or
     * capacity is null or 0. For example, a room with a name and a status but capacity 0 returns
     * true.
     */
    private fun isNotBookable(locationDetails: LocationDetails): Boolean {
        return (locationDetails.name.isNullOrEmpty()
                || locationDetails.status == null
                || locationDetails.capacity == null
                || locationDetails.capacity == 0)
    }

    /**
     * Rows come in a fixed order: reserved (only when UNAVAILABLE), then availability (whenever
     * status exists), then capacity (when non-null and not 0). For example, an UNAVAILABLE room
     * with capacity 12 gets three rows, the last reading "12".
     */
    private fun buildItems(locationDetails: LocationDetails): List<DetailItem> {
        val items = mutableListOf<DetailItem>()

        if (locationDetails.status != null) {
            if (locationDetails.status?.availability == Availability.UNAVAILABLE) {
                items.add(createReservedItem(locationDetails))
            }
        }

        if (locationDetails.status != null) {
            items.add(createAvailabilityItem(locationDetails))
        }
        if (locationDetails.capacity != null) {
            val capacity = locationDetails.capacity
            if (capacity != 0) {
                items.add(createCapacityItem(capacity!!))
            }
        }
        return items
    }

    private fun createAvailabilityItem(locationDetails: LocationDetails): DetailItem {
        // If status exists but its availability is null, the else branch runs: it logs an error
        // and returns a row with an empty value.
        if (locationDetails.status != null && locationDetails.status?.availability != null) {

            // AVAILABLE and any other value show status.until. UNAVAILABLE shows the nextStatus
            // from–until range when nextStatus exists, and otherwise status.until.
            // POSSIBLY_AVAILABLE shows a fixed string.
            val availabilityStringRes = when (locationDetails.status?.availability) {
                Availability.AVAILABLE -> {
                    DateTimeStringUtils.getFromDateTimeAndTime(DateUtils.parseDateTime(locationDetails.status?.until))
                }
                Availability.UNAVAILABLE -> {
                    when {
                        locationDetails.nextStatus != null -> DateTimeStringUtils.getRoomAvailabilityDateTime(
                            DateUtils.parseDateTime(locationDetails.nextStatus?.from),
                            DateUtils.parseDateTime(locationDetails.nextStatus?.until),
                            ResourceUtils.getAppContext()
                        )
                        else -> DateTimeStringUtils.getFromDateTimeAndTime(DateUtils.parseDateTime(locationDetails.status?.until))
                    }
                }
                Availability.POSSIBLY_AVAILABLE -> {
                    ResourceUtils.getString(R.string.room_availability_detail_possibly_available)
                }
                else -> {
                    DateTimeStringUtils.getFromDateTimeAndTime(DateUtils.parseDateTime(locationDetails.status?.until))
                }
            }

            return DetailItem(
                R.string.room_availability_detail_available,
                availabilityStringRes,
                R.drawable.ic_timetable
            )
        } else {
            val errorString =
                className + "_getAvailabilityDetailItem() - locationDetails, getStatus or getAvailability == null"

            logger.logError(
                errorString,
                NullPointerException()
            )

            return DetailItem(
                R.string.room_availability_detail_available,
                "",
                R.drawable.ic_timetable
            )
        }
    }

    private fun createCapacityItem(capacity: Int) = DetailItem(
        R.string.room_availability_detail_capacity,
        Integer.toString(capacity),
        R.drawable.ic_staffmembers
    )

    /**
     * Picks gray when the details or their status are null, or the availability is unrecognised or
     * null. Otherwise it picks green for AVAILABLE, red for UNAVAILABLE and orange for
     * POSSIBLY_AVAILABLE.
     */
    fun getAvailabilityColor(locationDetails: LocationDetails?): Int {
        val availability = when (locationDetails?.status) {
            null -> return ResourceUtils.getColor(R.color.disabled_gray)
            else -> when (locationDetails?.status?.availability) {
                Availability.AVAILABLE -> ResourceUtils.getColor(R.color.default_green)
                Availability.UNAVAILABLE -> ResourceUtils.getColor(R.color.default_red)
                Availability.POSSIBLY_AVAILABLE -> ResourceUtils.getColor(R.color.default_orange)
                else -> ResourceUtils.getColor(R.color.disabled_gray)
            }
        }
        return availability
    }

    public override fun onCleared() {
        super.onCleared()
        // Detaches the forever observer registered in init.
        locationDetailsLiveData.removeObserver(locationDetailsObserver)
    }
}
