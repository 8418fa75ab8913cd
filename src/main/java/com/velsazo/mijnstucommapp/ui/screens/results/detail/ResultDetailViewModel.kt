/*
 * Turns one Result into the rows, lecturer card visibility and staff member list of the result
 * detail screen. setResult stores the result and setExcludedFields stores the names of fields to
 * hide when empty. Each of them rebuilds the row list through loadDetailItems, which walks
 * configProvider.requestedDetailScreenFields in order and maps each name with createDetailItem.
 * Either call may come first, because every rebuild reads the latest result and the latest
 * excluded names. The init block queues the array resource id on stringArrayIdData so an observer
 * can send the excluded names back, and it registers a permanent observer that keeps
 * secondaryVisible in step with the result until onCleared removes it.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.results.ResultColorRange
import app.results.ResultInfoProvider
import app.staff.StaffMemberDisplay
import app.ui.base.DetailItem
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.NumberFormatter
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember

class ResultDetailViewModel : NavigationViewModel(),
    StaffMemberDisplay,
    ResultInfoProvider {

    /**
     * Single source for every derived value: createDetailItem reads its current value directly,
     * and the lecturer LiveData properties map from it.
     */
    private val resultData = MutableLiveData<Result>()

    private val detailItemsData = MutableLiveData<List<DetailItem>>()
    val detailItems: LiveData<List<DetailItem>>
        get() = detailItemsData

    private val resultObserver = Observer<Result> {
        onResultChanged(it)
    }
    /**
     * A single event carrying an array resource id; init sets it to the list of fields to hide
     * when they have no value.
     */
    val stringArrayIdData = SingleLiveEvent<Int>()

    val configProvider: ConfigProviderResults = ConfigProviderResults()

    /**
     * Read once when the view model is built, so a later change in the configuration is not seen
     * here.
     */
    private val isLecturerInfoVisible = configProvider.shouldShowLecturersCard()

    /**
     * Starts empty, so every field is kept until setExcludedFields supplies names.
     */
    private var excludedFields: Array<String> = arrayOf<String>()

    /**
     * Updates the visibility of the secondary pane.
     */
    private fun onResultChanged(result: Result?) {
        // True for any non-null result, false only for null.
        secondaryVisible.value = null != result
    }

    init {
        stringArrayIdData.value = R.array.result_hide_when_empty
        // Observe resultData forever; the observer is removed again in onCleared.
        resultData.observeForever(resultObserver)
    }

    /**
     * Whether to show the lecturer info card for the result.
     */
    private fun isLecturerInfoVisible(result: Result?): Boolean {
        // Example: config on and lecturers ["Jan Smit"] gives true, ["A", "B"] gives false, and
        // [""] gives false.
        val config = isLecturerInfoVisible
        val lecturers = result?.lecturers

        // Don't show the lecturer info card if there is no information.
        if (!config || lecturers.isNullOrEmpty()) {
            return false
        }

        // Only show the card for a single lecturer whose info was specified.
        return null != result && lecturers.size == 1 && "" != lecturers[0]
    }

    /**
     *  Loads the detail items based on the fields that have to be shown for the result
     */
    private fun loadDetailItems() {
        // Rows keep the order of the configured field names, and names that produce no item are
        // skipped.
        val items = mutableListOf<DetailItem>()
        val requestedDetailScreenFields = configProvider.requestedDetailScreenFields
        requestedDetailScreenFields.forEach { fieldName ->
            createDetailItem(fieldName)?.let { item ->
                items.add(item)
            }
        }
        detailItemsData.value = items
    }

    /**
     *  Builds staff members from the lecturer names of the result, at most 25.
     */
    private fun buildStaffMembers(result: Result?): List<StaffMember>? {
        // Stops at the first null or empty name, so any names after it are dropped. Null is
        // returned for a null result, a null list or an empty list.
        val staffMembers = mutableListOf<StaffMember>()
        result?.let { result ->
            result.lecturers?.let { lecturers ->
                if (lecturers.isNotEmpty()) {
                    for (lecturer in lecturers) {
                        var lecturer = lecturer
                        if (!lecturer.isNullOrEmpty()) {
                            val staffMember = StaffMember()

                            // A name without a space keeps this single space as its last name.
                            var lastName = " "
                            if (lecturer.contains(" ")) {
                                val index = lecturer.indexOf(' ')
                                // Splits at the first space only: "Jan de Vries" gives first name
                                // "Jan" and last name "de Vries".
                                lastName = lecturer.substring(index + 1)
                                lecturer = lecturer.substring(0, index)
                            }

                            staffMember.firstName = lecturer
                            staffMember.lastName = lastName
                            staffMembers.add(staffMember)
                        } else {
                            break
                        }
                    }
                    // Only the first 25 staff members are returned.
                    return staffMembers.take(25)
                }
            }
        }

        return null
    }

    /**
     * // Create a detail item for the provided fieldname
     */
    private fun createDetailItem(fieldName: String?): DetailItem? {
        // Create the item.
        val item = DetailItem()
        // Logs with an attached exception but does not throw; the null return makes
        // loadDetailItems skip this field, so a rebuild before setResult yields an empty list.
        if (resultData.value == null) {
            val msg = "$className" + "_createDetailItemForFieldName: Could not create item, result had no value."
            logger.error(msg, IllegalStateException(msg))
            return null
        }

        val result: Result = resultData.value ?: return null

        var titleRes = 0
        // The type and test fields keep this default icon because their branches set no icon.
        var iconRes = R.drawable.ic_exam_registration // Set the default icon
        // Evaluate the fieldname.
        when (fieldName) {
            // Exam
            FIELD_SHORT_NAME -> {
                item.text = result.shortName
                titleRes = R.string.detail_course
                iconRes = R.drawable.ic_course
            }
            FIELD_TYPE -> {
                item.text = result.type
                titleRes = R.string.detail_test_type
            }
            FIELD_WEIGHT -> {
                val weight = result.weight
                // A NaN weight is shown as a hyphen, like a missing one; the number of decimals
                // comes from configuration.
                item.text = if (weight != null && !weight.isNaN()) {
                    NumberFormatter.format(weight, configProvider.numberOfDecimalsInWeight)
                } else "-"
                titleRes = R.string.detail_weight
                iconRes = R.drawable.ic_weight
            }
            FIELD_EUROPEAN_CREDITS -> {
                // Points are converted to Double so they use the same formatter as the weight.
                item.text = result.points?.let { points ->
                    NumberFormatter.format(points.toDouble(), configProvider.numberOfDecimalsInEuropeanCredits)
                } ?: "-"
                titleRes = R.string.detail_points
                iconRes = R.drawable.ic_ec
            }

            // Results
            FIELD_MUTATION_DATE -> {
                item.text = DateTimeStringUtils.getDateStringFromDateTime(DateUtils.parseDateTime(result.mutationDate))
                titleRes = R.string.detail_mutation_date
                iconRes = R.drawable.ic_timetable
            }
            FIELD_SUFFICIENT -> {
                // Yes and no are set through textRes, leaving text empty, so the hyphen fallback
                // below must also check textRes.
                val isSufficient = result.isSufficient

                // If the sufficiency is not known yet, show a simple hyphen.
                when (isSufficient) {
                    true -> item.textRes = R.string.general_yes
                    false -> item.textRes = R.string.general_no
                    else -> item.text = "-"
                }

                titleRes = R.string.detail_sufficient
                iconRes = R.drawable.ic_results
            }
            FIELD_ATTEMPT -> {
                item.text = result.attempt
                titleRes = R.string.detail_attempt
                iconRes = R.drawable.ic_attempt
            }
            FIELD_COURSE_CODE -> {
                item.text = result.courseCode
                titleRes = R.string.detail_course_code_results
                iconRes = R.drawable.ic_code
            }
            FIELD_TEST -> {
                item.text = result.test
                titleRes = R.string.detail_test
            }
            FIELD_STATUS -> {
                item.text = result.status
                titleRes = R.string.detail_status
                iconRes = R.drawable.ic_information
            }
            FIELD_MARK -> {
                item.text = result.mark
                titleRes = R.string.detail_mark
                iconRes = R.drawable.ic_mark
            }
            FIELD_TEST_DATE -> {
                item.text = DateTimeStringUtils.getDateStringFromDateTime(DateUtils.parseDateTime(result.testDate))
                titleRes = R.string.detail_test_date
                iconRes = R.drawable.ic_timetable
            }
            else -> {
                // An unknown field name is logged and the row is left out rather than shown blank.
                val msg =
                    "$className" + "_createDetailItemForFieldName: Could not find values belonging to identifier: $fieldName"
                logger.error(msg, IllegalStateException(msg))
                return null
            }
        }

        // When the item has no value, show a hyphen

        if (item.text.isNullOrEmpty() && item.textRes <= 0) {
            item.text = "-"
        }

        item.labelRes = titleRes
        item.iconRes = iconRes

        // By this point empty text has already become "-", so the hyphen check catches fields with
        // no value. Example: an excluded weight that is NaN has text "-" and textRes 0, so it is
        // dropped, while an excluded sufficient field that is true keeps its textRes and stays.
        if (isExcludedField(fieldName)) {
            val itemValue = item.text
            // Leave out an excluded field that has neither a value nor a value resource
            if (itemValue.isNullOrEmpty() || itemValue == "-") {
                if (item.textRes <= 0) {
                    return null
                }
            }
        }

        return item
    }

    private fun isExcludedField(fieldName: String?): Boolean {
        // Exact, case-sensitive match; a null field name never matches because the array holds
        // non-null strings.
        for (item in this.excludedFields) {
            if (item == fieldName) {
                return true
            }
        }
        return false
    }

    /**
     * The Title is a string containing the result details. Extract the data from [result] and add
     * it to the correct title message.
     */
    fun getTitle(result: Result?): String {
        // The long name and the formatted mark fill the format arguments of the title string; null
        // values are passed on as they are.
        return ResourceUtils.getString(
            R.string.access_result_details_title,
            result?.longName,
            formatMark(result?.mark, configProvider)
        )
    }


    override fun getMarkColor(markValue: String?, results: ConfigProviderResults?): Int {
        // Falls back to the default color when there is no mark or no results configuration.
        return if (!markValue.isNullOrEmpty() && null != results) {
            results.getMarkColor(markValue)
        } else {
            ResultColorRange.defaultColor()
        }
    }

    fun setExcludedFields(excludedFields: Array<String>) {
        // Replaces the whole set of names rather than adding to it.
        this.excludedFields = excludedFields
        loadDetailItems() // Exclude the requested fields
    }

    /*
    * Show (part of) the result details.
    */
    fun setResult(result: Result) {
        // setValue must run on the main thread, and it notifies resultObserver before the rows are
        // rebuilt.
        this.resultData.value = result
        loadDetailItems()
    }

    fun getLecturerInfoVisible(): LiveData<Boolean> {
        // Each call returns a new mapped LiveData, which only computes while it has an active
        // observer.
        return resultData.map { this.isLecturerInfoVisible(it) }
    }

    val staffMemberList: LiveData<List<StaffMember>?>
        get() {
            // The getter builds a new mapped LiveData on every access, so each binding gets its
            // own instance.
            return resultData.map { buildStaffMembers(it) }
        }

    override fun getLecturerInfoConfig(): ConfigProviderLecturerInfo {
        // A new configuration object is created on every call.
        return ConfigProviderLecturerInfo()
    }

    override fun onCleared() {
        super.onCleared()
        // The observer on resultData was added with observeForever, so remove again.
        resultData.removeObserver(resultObserver)
    }

    /**
     * These values must match the names listed in requestedDetailScreenFields and in the
     * excluded-fields array to be recognised.
     */
    companion object {
        const val FIELD_SHORT_NAME = "short_name"
        const val FIELD_COURSE_CODE = "course_code"
        const val FIELD_MARK = "mark"
        const val FIELD_TEST = "test"
        const val FIELD_TEST_DATE = "test_date"
        const val FIELD_MUTATION_DATE = "mutation_date"
        const val FIELD_WEIGHT = "weight"
        const val FIELD_SUFFICIENT = "sufficient"
        const val FIELD_TYPE = "test_type"
        const val FIELD_ATTEMPT = "attempts"
        const val FIELD_STATUS = "status"
        const val FIELD_EUROPEAN_CREDITS = "european_credits"
    }
}
