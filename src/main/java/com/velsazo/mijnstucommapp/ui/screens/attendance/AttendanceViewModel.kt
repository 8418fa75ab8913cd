/*
 * Loads a student's attendance and an optional disclaimer from a repository and exposes them as
 * LiveData for the attendance screen. loadAttendance and loadDisclaimer each attach a repository
 * LiveData to a MediatorLiveData through replaceSource. The result callbacks merge two per-source
 * flags into the shared loading value, then fill the hour texts, percentages and course list.
 * Derived LiveData such as percentageSummary, placeholder and emptyStateMessage are built on each
 * call by mapping or combining those fields. Loads run at construction and again from
 * onScreenChanged with refresh off, and from clearError with refresh on.
 */
package com.velsazo.mijnstucommapp.ui.screens.attendance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map

import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAttendance
import com.velsazo.mijnstucommapp.models.attendance.Attendance
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status

import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.data.repository.AttendanceRepository
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.NumberFormatter
import app.util.ResourceUtils

import resource.Resource

import org.joda.time.DateTime

class AttendanceViewModel : NavigationViewModel() {

    @JvmField val attendedPercentage = MutableLiveData<Double>()
    @JvmField val authorizedPercentage = MutableLiveData<Double>()
    @JvmField val attendedHoursText = MutableLiveData<String>()
    @JvmField val providedHoursText = MutableLiveData<String>()
    @JvmField val unauthorizedPercentage = MutableLiveData<Double>()
    @JvmField val unknownPercentage = MutableLiveData<Double>()
    @JvmField val minimumPercentage = MutableLiveData<Double>()
    /**
     * Both are MediatorLiveData so replaceSource can attach repository sources to them, and the
     * result handlers also write their values directly.
     */
    @JvmField val attendanceDisclaimer = MediatorLiveData<String?>()
    @JvmField val attendanceCourses = MediatorLiveData<List<AttendanceInfo>?>()

    private val attendanceRepositoryLazy = lazy { AttendanceRepository() }
    private val configProviderLazy = lazy { ConfigProviderAttendance() }

    /**
     * Keeps secondaryVisible in step with whether the course list has entries, even when no screen
     * is observing the courses.
     */
    private val attendanceObserver = Observer<List<AttendanceInfo>?> { updateSecondaryVisible(it) }
    /**
     * Starts as false so emptyStateMessage can emit before the first result arrives.
     */
    private val hasError = MutableLiveData<Boolean?>(false)
    private var attendanceSource: LiveData<Resource<Attendance?>>? = null
    private var disclaimerSource: LiveData<*>? = null
    /**
     * Two separate flags keep loading true until neither source is in LOADING. For example, if
     * attendance finishes while the disclaimer is still LOADING, loading stays true.
     */
    private var attendanceLoading = false
    private var disclaimerLoading = false

    init {
        loadAttendance(false)
        loadDisclaimer(false)
        // observeForever has no lifecycle owner, so onCleared must remove this observer to stop it
        // from outliving the view model.
        attendanceCourses.observeForever(attendanceObserver)
    }

    private fun loadAttendance(refresh: Boolean) {
        attendanceLoading = true
        loading.value = true
        // Every call replaces the previous repository LiveData source. Its results reach the UI only
        // through onAttendanceResult.
        attendanceSource = attendanceCourses.replaceSource(attendanceSource, attendanceRepository().getAttendance(refresh)) { onAttendanceResult(it) }
    }

    private fun onAttendanceResult(resource: Resource<Attendance?>) {
        attendanceLoading = resource.status === Status.LOADING
        loading.value = attendanceLoading || disclaimerLoading

        if (resource.isSuccess){
            try {
                // A success with null data throws at the !! check before anything is set, and
                // control goes to the catch below. That catch clears the list, logs the error and
                // puts an error string id into tabSelection.
                setAbsoluteHours(resource.data!!)
                setRelativePercentages(resource.data)
                attendanceCourses.value = resource.data?.courses
            } catch (error: NullPointerException) {
                // An empty list rather than null makes resolvePlaceholder return DONT_SHOW and
                // sets secondaryVisible to false.
                attendanceCourses.value = ArrayList(0)
                val message = "$className" +
                        "_getAttendance: issue setting result data on UI. Inspection required. Exception: $error"
                logger.error(message, Throwable(error))
                tabSelection.value = R.string.attendance_error_setting_data_on_ui
            }

        }

        // Runs for every status, including LOADING, so a new load clears a previous error flag.
        hasError.value = resource.isError
    }

    /**
     * Returns an empty string when there is no description. Otherwise type 2 maps to the
     * unauthorized label and any other type, null included, maps to authorized.
     */
    private fun statusText(info: AttendanceInfo): String {
        val description = info.description
        return if (description.isNullOrEmpty())
            ""
        else if (info.type != null && info.type == 2)
            ResourceUtils.getString(R.string.attendance_unauthorized)
        else
            ResourceUtils.getString(R.string.attendance_authorized)
    }

    private fun attendanceRepository(): AttendanceRepository {
        return attendanceRepositoryLazy.value
    }

    private fun configProvider(): ConfigProviderAttendance {
        return configProviderLazy.value
    }

    private fun loadDisclaimer(refresh: Boolean) {
        // When the config turns the disclaimer off, no source is attached and disclaimerLoading
        // stays false. attendanceDisclaimer then never gets a value, so disclaimerVisible emits
        // nothing.
        if (configProvider().shouldShowAttendanceDisclaimer()) {
            disclaimerLoading = true
            loading.value = true
            disclaimerSource = attendanceDisclaimer.replaceSource(disclaimerSource, attendanceRepository().getDisclaimer(refresh)) { onDisclaimerResult(it) }
        }
    }

    private fun onDisclaimerResult(resource: Resource<Content?>) {
        disclaimerLoading = resource.status === Status.LOADING
        loading.value = attendanceLoading || disclaimerLoading

        if (resource.isSuccess) {
            // Only successes write the text, so an error keeps the previously shown disclaimer.
            attendanceDisclaimer.value = resource.data?.description
        }
    }

    private fun updateSecondaryVisible(courses: List<AttendanceInfo>?) {
        // A null list counts as empty.
        secondaryVisible.value = courses?.isNotEmpty() ?: false
    }

    private fun setRelativePercentages(attendance: Attendance?) {
        val stats = attendance?.relativeStats
        if (stats == null) {
            val message = "$className" + "_setAttendancePercentageValues() - stats == null"
            logger.error(message, NullPointerException())
            return
        }
        val total = stats.total

        // Unknown is set first because buildSummary reads it directly instead of combining it.
        // This way the summary already sees the new value when the combined fields change after
        // it.
        unknownPercentage.value = calculatePercentage(total, stats.unknownValue)
        minimumPercentage.value = calculatePercentage(total, stats.min)
        attendedPercentage.value = calculatePercentage(total, stats.current)
        authorizedPercentage.value = calculatePercentage(total, stats.authorized)
        unauthorizedPercentage.value = calculatePercentage(total, stats.unauthorized)
    }

    private fun setAbsoluteHours(attendance: Attendance) {
        val provided = attendance.absoluteStats.total
        // The decimal counts come from constants on ConfigProviderAttendance, not from the lazily
        // created instance.
        val providedText = NumberFormatter.format(provided, ConfigProviderAttendance.numberOfDecimalsInProvidedHours)
        val attendedText = NumberFormatter.format(attendance.absoluteStats.current, ConfigProviderAttendance.numberOfDecimalsInAttendedHours)

        attendedHoursText.value = attendedText
        providedHoursText.value = providedText
    }

    fun attendedPercentageText(text: String): LiveData<String> {
        // Each call returns a new mapped LiveData. The percentage is formatted with one decimal
        // and followed by " % " and the caller's text.
        return attendedPercentage.map { percentageWithLabel(text, it) }
    }

    fun percentageSummary(): LiveData<String> {
        // Re-emits when any of the four combined values changes. A change to unknownPercentage
        // alone does not trigger it.
        return LiveDataCombiner.combine(attendedPercentage, authorizedPercentage, unauthorizedPercentage, minimumPercentage) { attending, authorized, unauthorized, minimum ->
            buildSummary(attending, authorized, unauthorized, minimum)
        }
    }

    private fun isDisclaimerVisible(s: String?): Boolean {
        return configProvider().shouldShowAttendanceDisclaimer() && !s.isNullOrEmpty()
    }

    fun recentAbsencesVisible(): LiveData<Boolean> {
        return attendanceCourses.map { hasRecentAbsences(it) }
    }

    fun minimumPositive(): LiveData<Boolean> {
        return minimumPercentage.map { isPositive(it) }
    }

    fun showDataExplanation(): Boolean {
        return configProvider().shouldShowAttendanceDataExplanation()
    }

    fun disclaimerVisible(): LiveData<Boolean> {
        return attendanceDisclaimer.map { isDisclaimerVisible(it) }
    }

    override fun onCleared() {
        super.onCleared()
        attendanceCourses.removeObserver(attendanceObserver)
    }

    fun placeholder(): LiveData<PlaceholderType> {
        return LiveDataCombiner.combine(attendanceCourses, visible) { courses, connected -> resolvePlaceholder(courses, connected) }
    }

    fun emptyStateMessage(): LiveData<Int> {
        return LiveDataCombiner.combine(hasError, attendanceCourses, visible) { error, courses, connected ->
            emptyStateRes(error, courses, connected)
        }
    }

    private fun hasRecentAbsences(courses: List<AttendanceInfo>?): Boolean {
        // Elvis binds tighter than &&, so this is true only when the list is non-null and
        // non-empty and the config enables recent-absences info.
        return courses?.isNotEmpty() ?: false && configProvider().shouldShowRecentAbsencesInfo()
    }

    private fun buildSummary(
        attending: Double?,
        authorized: Double?,
        unauthorized: Double?,
        minimum: Double?): String {
        val s = ", "
        // Lists attendance, minimum, authorized, unauthorized and unknown, each with one decimal
        // and a percent sign. Items are separated by ", " and the text ends with a period.
        return ResourceUtils.getString(R.string.attendance) + ' ' + NumberFormatter.format(attending, 1) + '%' + s +
                ResourceUtils.getString(R.string.attendance_minimum_attendance) + ' ' + NumberFormatter.format(minimum, 1) + '%' + s +
                ResourceUtils.getString(R.string.attendance_authorized) + ' ' + NumberFormatter.format(authorized, 1) + '%' + s +
                ResourceUtils.getString(R.string.attendance_unauthorized) + ' ' + NumberFormatter.format(unauthorized, 1) + '%' + s +
                ResourceUtils.getString(R.string.attendance_unknown) + ' ' + NumberFormatter.format(unknownPercentage.value, 1) + '%' + '.'
    }

    override fun onScreenChanged() {
        loadAttendance(false)
        loadDisclaimer(false)
    }

    override fun clearError() {
        failed.value = false
        // Unlike onScreenChanged, this passes refresh true to both loads after resetting failed.
        loadAttendance(true)
        loadDisclaimer(true)
    }

    fun attendanceLabel(attendance: AttendanceInfo): String {
        val startDateRaw = attendance.startDate
        val endDateRaw = attendance.endDate

        val startTime = DateUtils.parseDateTime(startDateRaw)
        val endTime = DateUtils.parseDateTime(endDateRaw)

        var label = ""
        val info = attendance.description

        // Key telling which parts (start date, end date, time) the time notation shows
        val enableTimeNotationKey = configProvider().isStartDateEnabledInTimeNotation.toString() +
                "-" + configProvider().isEndDateEnabledInTimeNotation + "-" +
                configProvider().isTimeEnabledInTimeNotation

        // Combinations not listed, such as "false-true-true" or "false-false-true", fall through
        // like "false-false-false" and leave the label empty. For example, start on, end off and
        // time on gives "true-false-true", which shows only the start date with day and time
        // indicator.
        when (enableTimeNotationKey) {
            "true-true-true" -> {
                label += DateTimeStringUtils.getDateTimeToDateTime(startTime, endTime, ResourceUtils.getContext())
                if (!info.isNullOrEmpty())
                    // The status text is placed in front of the label only when a description
                    // exists. In that case the label's first character is lowercased when the
                    // start is today.
                    label = lowercaseIfToday(label, startTime)
            }
            "true-true-false" -> {
                label += DateTimeStringUtils.getTimeTillTime(startTime, endTime, ResourceUtils.getContext())
                if (!info.isNullOrEmpty())
                    label = lowercaseIfToday(label, startTime)
            }
            "true-false-false" -> {
                label += DateTimeStringUtils.getDateString(startTime, ResourceUtils.getContext())
            }
            "true-false-true" -> {
                label += DateTimeStringUtils.getDateTimeWithDayAndTimeIndicator(startTime)
            }
            "false-false-false" -> {
            }
        }

        // Surrounding spaces are trimmed, so an empty status or label leaves no separating space.
        return (statusText(attendance) + ' ' + label).trim()
    }

    fun hasAttendanceLabel(item: AttendanceInfo): Boolean {
        // Builds the full label just to test it. It is empty only when the description is empty
        // and the time-notation key yields no text.
        return attendanceLabel(item).isNotEmpty()
    }

    fun descriptionOrDefault(attendance: AttendanceInfo): String {
        // This is the reverse of statusText: the description is shown when present, and the status
        // label is used only as a fallback.
        return if (attendance.description.isNullOrEmpty())
            if (attendance.type != null && attendance.type == 2)
                ResourceUtils.getString(R.string.attendance_unauthorized)
            else
                ResourceUtils.getString(R.string.attendance_authorized)
        else
            attendance.description!!
    }

    companion object {

        private fun emptyStateRes(
            hasError: Boolean?,
            courses: List<AttendanceInfo>?,
            visible: Boolean?): Int {
            // The checks run in order, so being offline with no courses wins over an error. For
            // example, visible false with an empty list gives no_internet even when hasError is
            // true. An online error gives unable_to_retrieve_data, and everything else gives
            // empty_state.
            return if(visible == false && courses.isNullOrEmpty() == true){
                R.string.attendance_no_internet
            } else if(hasError == true) {
                R.string.attendance_unable_to_retrieve_data
            } else {
                R.string.attendance_empty_state
            }
        }

        private fun percentageWithLabel(text: String, percentage: Double): String {
            return NumberFormatter.format(percentage, 1) + " % " + text
        }

        private fun isPositive(d: Double): Boolean {
            // Zero and negative minimums both count as not positive.
            return d > 0
        }

        private fun resolvePlaceholder(courses: List<AttendanceInfo>?, visible: Boolean?): PlaceholderType {
            // Unlike emptyStateRes, only a null list counts here. An empty list gives DONT_SHOW,
            // and a null visible value with null courses gives NO_DATA.
            return if (visible == false && courses == null) {
                PlaceholderType.NO_INTERNET
            } else if (courses == null) {
                PlaceholderType.NO_DATA
            } else {
                PlaceholderType.DONT_SHOW
            }
        }

        private fun calculatePercentage(total: Double, value: Double): Double {
            return value * 100 / total
        }

        private fun lowercaseIfToday(label: String, dateTime: DateTime?): String {
            // Returns the label unchanged when the date is null, is not today, or the label is
            // empty.
            return if (dateTime != null && DateUtils.isToday(dateTime) && label.isNotEmpty()) DateTimeStringUtils.lowercaseFirstChar(label) else label
        }

    }
}
