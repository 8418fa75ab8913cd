/*
 * Holds the timetable event shown on the detail screen as LiveData and derives read-only views
 * from it. These are the detail rows, chosen and ordered by the timetable config provider, a
 * lecturer list built by splitting name strings, and flags for the conference button and the
 * lecturers card. A forever observer keeps secondaryVisible true exactly while an event is set,
 * and onCleared removes it. Each derived getter maps timetableEvent afresh on every access, so
 * every change to the event recomputes every mapping that is observed.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.models.timetable.getStatusMessageResId
import app.staff.StaffMemberDisplay
import app.util.CommonIntentsUtils
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ResourceUtils
import util.StringUtils

class TimetableDetailViewModel : NavigationViewModel(), StaffMemberDisplay {
    /**
     * Sets secondaryVisible to true for a non-null event and false for null.
     */
    private val timetableObserver: Observer<TimetableEvent?> = Observer<TimetableEvent?>({ event -> secondaryVisible.setValue(event != null) })
    private val configProvider: ConfigProviderTimetable = ConfigProviderTimetable()

    override fun getLecturerInfoConfig(): ConfigProviderLecturerInfo {
        return ConfigProviderLecturerInfo()
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the forever observer added in init, which no lifecycle would otherwise remove.
        timetableEvent.removeObserver(timetableObserver)
    }

    @JvmField
    val timetableEvent: MutableLiveData<TimetableEvent?> = MutableLiveData()

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the declarations of
     * timetableEvent and timetableObserver. Above them, both would still be null here.
     */
    init {
        timetableEvent.observeForever(timetableObserver)
    }

    /**
     * Keeps the order of requestedDetailScreenFields and drops fields that yield no item, so a
     * null event gives an empty list.
     */
    private fun buildDetailItems(requestedTimetableEntry: TimetableEvent?): List<DetailItem> {
        val requestedDetailItems: MutableList<DetailItem> = ArrayList()
        for (fields in configProvider.requestedDetailScreenFields) {
            val detailItemExists: DetailItem? = createDetailItem(fields, requestedTimetableEntry)
            if (detailItemExists != null) {
                requestedDetailItems.add(detailItemExists)
            }
        }

        return requestedDetailItems
    }

    /**
     * Create a valid detailItem, depending on the fieldName.
     *
     * @param focusItem the field name
     * @return the detailItem, or null when it should not be shown
     */
    private fun createDetailItem(focusItem: String, timetableEvent: TimetableEvent?): DetailItem? {
        // A null event produces no row for any field.
        if (timetableEvent == null) {
            return null
        }
        var data: String? = null
        var title: Int
        var icon: Int
        var isMultiline = false
        when (focusItem) {
            "date_time" -> {
                data = DateTimeStringUtils.getSingleDayFormatWithFromToTime2(DateUtils.parseDateTime(timetableEvent.startDate), DateUtils.parseDateTime(timetableEvent.endDate), ResourceUtils.getContext())
                title = R.string.detail_date_time
                icon = R.drawable.ic_timetable
            }
            "course_code" -> {
                data = timetableEvent.nameShort
                title = R.string.detail_course_code
                icon = R.drawable.ic_code
            }
            "locations" -> {
                data = timetableEvent.locationString
                title = R.string.detail_locations
                icon = R.drawable.ic_locations
            }
            "course_type" -> {
                data = timetableEvent.activityType
                title = R.string.detail_type
                icon = R.drawable.ic_information
            }
            "groups" -> {
                data = joinAttendees(timetableEvent.attendees)
                title = R.string.detail_attendees
                icon = R.drawable.ic_staffmembers
            }
            "teacher_note" -> {
                data = timetableEvent.lecturerNote
                title = R.string.detail_lecturer_note
                icon = R.drawable.ic_information_new
                isMultiline = true
            }
            "status" -> {
                // A null status becomes an empty string. The empty-field check then hides the row
                // or shows it as "-".
                data = if (timetableEvent.status != null) ResourceUtils.getString(getStatusMessageResId(timetableEvent)) else ""
                title = R.string.detail_status
                icon = R.drawable.ic_information
            }
            "description" -> {
                data = timetableEvent.description
                title = R.string.detail_description
                icon = R.drawable.ic_exam_registration
            }
            "notes" -> {
                data = timetableEvent.notes
                title = R.string.detail_notes
                icon = R.drawable.ic_notes_detail
                isMultiline = true
            }
            "buildings" -> {
                data = timetableEvent.buildings
                title = R.string.detail_buildings
                icon = R.drawable.ic_building
            }
            "type_name" -> {
                data = timetableEvent.typeName
                title = R.string.detail_course_type
                icon = R.drawable.ic_code
            }
            "long_name" -> return null
            else -> {
                // Field names that the config lists but this method does not know are logged with
                // an exception for context and produce no row.
                logger.logError(className + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + focusItem + " for timetableEvent: " + timetableEvent, IllegalStateException(className + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + focusItem + " for timetableEvent: " + timetableEvent))
                return null
            }
        }

        // fields hidden when empty are not created without data
        return if (this.isHiddenWhenEmpty(focusItem) && (data.isNullOrEmpty() || data == "-" || data == "null")) null else DetailItem(title, if (data.isNullOrEmpty()) "-" else data, icon, isMultiline)
    }

    /**
     * A null or empty array gives "-". Otherwise the attendees are joined by StringUtils.join, and
     * null entries are passed along with the rest.
     */
    private fun joinAttendees(attendees: Array<String?>?): String {
        if (attendees == null || attendees.isEmpty()) {
            return "-"
        }

        return StringUtils.join(listOf(*attendees))
    }

    /**
     * Check whether the field is hidden when it has no data.
     *
     * @param focusItem the item to check
     * @return if it is hidden when empty
     */
    private fun isHiddenWhenEmpty(focusItem: String): Boolean {
        // Uses exact string equality against the config's hideWhenEmptyList. For example, "notes"
        // is hidden only if that exact name appears in the list.
        val hideWhenEmpty = configProvider.hideWhenEmptyList
        for (fields in hideWhenEmpty) {
            if (fields == focusItem) {
                return true
            }
        }

        return false
    }

    /**
     * Each read of this property returns a new mapped LiveData. Observers should therefore hold
     * the instance they got, not read the property again.
     */
    val detailItems: LiveData<List<DetailItem>>
        get() = timetableEvent.map { requestedTimetableEntry -> buildDetailItems(requestedTimetableEntry) }

    fun setTimetableEvent(timetableEvent: TimetableEvent?) {
        this.timetableEvent.setValue(timetableEvent)
    }

    fun getHasConferenceUrl(): LiveData<Boolean> {
        // True only when an event is set and its conferenceUrl is neither null nor empty.
        return timetableEvent.map { requestedTimetableEntry -> requestedTimetableEntry != null && !requestedTimetableEntry.conferenceUrl.isNullOrEmpty() }
    }

    val lecturers: LiveData<List<StaffMember>>
        get() {
            val timetableEvent = timetableEvent
            return timetableEvent.map { requestedTimetableEntry ->
                val staffMemberSimplifieds: MutableList<StaffMember> = ArrayList()
                // A missing event or a null or empty lecturer array gives an empty list, which
                // also hides the lecturers card.
                if (requestedTimetableEntry == null || requestedTimetableEntry.lecturers == null || requestedTimetableEntry.lecturers.isEmpty()) {
                    return@map emptyList<StaffMember>()
                }

                for (member in requestedTimetableEntry.lecturers) {
                    val staffMember: StaffMember = StaffMember()
                    var firstName: String = member
                    var lastName: String = " "
                    // Splits at the first space. "Anna van Dijk" gives first name "Anna" and last
                    // name "van Dijk". A single word "Anna" keeps first name "Anna" and last name
                    // " ".
                    if (!member.isEmpty() && member.contains(" ")) {
                        val indexOfSpace = member.indexOf(' ')
                        lastName = member.substring(indexOfSpace + 1)
                        firstName = member.substring(0, indexOfSpace)
                    }

                    staffMember.setFirstName(firstName)
                    staffMember.setLastName(lastName)
                    staffMemberSimplifieds.add(staffMember)
                }

                // Caps the list at its first 25 lecturers.
                staffMemberSimplifieds.take(25)
            }
        }

    fun getShowLecturersCard(): LiveData<Boolean> {
        // The card is shown only if the config allows it and at least one lecturer remains. This
        // maps its own copy of the lecturers LiveData.
        return this.lecturers.map { staffMemberSimplifieds -> configProvider.shouldShowLecturersCard() && staffMemberSimplifieds.isNotEmpty() }
    }

    fun onConferenceButtonClicked() {
        // Opens the URL only when an event with a non-empty conferenceUrl is set. In every other
        // case the method falls through to the error log below.
        if (timetableEvent.getValue() != null && !timetableEvent.getValue()?.conferenceUrl.isNullOrEmpty()) {
            CommonIntentsUtils.openWebsiteInExternalBrowser2(timetableEvent.getValue()?.conferenceUrl)
            return
        }

        // A new NullPointerException is logged only to attach a stack trace. Nothing is thrown.
        logger.logError(className + "_onConferenceButtonClicked() - something went wrong. " + "TimetableEvent: " + this.timetableEvent.getValue(), NullPointerException())
    }
}
