/*
 * Backs the exam registration list and detail screens by loading exams from ExamRepository into
 * one shared items list, optionally flattened into group title strings each followed by that
 * group's exams. Loading status, completion and the items list feed the placeholder text and tab
 * state, which are combined on demand with the inherited visible value. Register and unregister
 * calls report into result LiveData that init observes forever; those observers open a fullscreen
 * overlay offering either back navigation or a retry of the stored failed action. Selecting an
 * exam and setting field names rebuild the detail rows from the config's requested fields. Init
 * must read the config before choosing the tab and loading exams, and onCleared removes the three
 * observers that init adds for the list and results.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.DetailItem
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.ResultsTabListener
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderExamRegistration
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import examtime.DailyTimeSpanFormatter
import examtime.RegistrationAction
import examtime.RetryValues
import overlay.OverlayArgs
import repository.ExamRepository
import repository.ExamRepository.TabFilter
import app.util.DateTimeStringUtils
import app.util.DateUtils
import app.util.ResourceUtils

/**
 * Implements ResultsTabListener so that tab changes from the UI arrive in onTabSelected, which
 * switches the filter and reloads.
 */
class ExamRegistrationViewModel : NavigationViewModel(), ResultsTabListener {
    private var configProvider: ConfigProviderExamRegistration
    private var showNotes = false
    private var showStudyTitle = false
    private var useGroupedPeriods = false
    /**
     * Written only by loadConfig; init reads it to pick between the tabbed and untabbed start
     * state.
     */
    var showTabs: Boolean = false
        private set

    private val repository = ExamRepository()
    /**
     * Holds ExamRegistration entries, and in grouped mode also String group titles placed before
     * their exams, which is why the element type is Any.
     */
    val items = MediatorLiveData<List<Any>>()
    /**
     * Set to true on a successful register call and false on an error; registerObserver turns each
     * value into the result overlay.
     */
    private val registerResult = MediatorLiveData<Boolean>()
    private val unregisterResult = MediatorLiveData<Boolean>()
    /**
     * The repository LiveData currently feeding items; each load passes it to replaceSource and
     * stores the source returned in its place.
     */
    private var examsSource: LiveData<*>? = null
    private val registerObserver = Observer<Boolean> { wasSuccess -> showRegistrationDialog(wasSuccess, RegistrationAction.REGISTER) }
    private val unregisterObserver = Observer<Boolean> { wasSuccess -> showRegistrationDialog(wasSuccess, RegistrationAction.UNREGISTER) }
    /**
     * Turns on the secondary view whenever the list has entries; the selectedExam observer in init
     * writes the same flag, so the latest change wins.
     */
    private val contentObserver = Observer { content: List<Any> ->
        secondaryVisible.value = !content.isEmpty()
    }
    /**
     * Filled only when a register or unregister call fails, so retryLastAction can repeat that
     * exact call.
     */
    private val retryValues = RetryValues()
    private val selectedExam = MutableLiveData<ExamRegistration>()
    private val detailItemsData = MutableLiveData<List<DetailItem>>()
    private val detailItems: LiveData<List<DetailItem>> = detailItemsData
    val dialogTitleRes = SingleLiveEvent<Int>()
    /**
     * Empty until setFieldNames is called, so before then no field counts as requested and empty
     * fields show "-".
     */
    private var fieldNames: Array<String?> = arrayOfNulls(0)
    private var selectedTab: ExamTab
    /**
     * Starts false and is set from call.isFinished() on every emission, whether or not that
     * emission carries data.
     */
    private val loadComplete = MutableLiveData(false)


    init {
        dialogTitleRes.value = R.array.exam_registration_hide_when_empty
        // secondaryVisible is true while an exam is selected and false after a null value.
        selectedExam.observeForever(Observer { examRegistration: ExamRegistration? ->
            secondaryVisible.value = (examRegistration != null) })
        // Config must load before the tab is chosen: selectedTab depends on showTabs, and
        // loadExams reads useGroupedPeriods and tabFilter, which depends on selectedTab.
        configProvider = ConfigProviderExamRegistration()
        loadConfig()
        selectedTab = if (this.showTabs) ExamTab.ALL_EXAMS else ExamTab.NO_TABS
        loadExams()
        this.items.observeForever(this.contentObserver)
        this.registerResult.observeForever(this.registerObserver)
        this.unregisterResult.observeForever(this.unregisterObserver)
    }

    /**
     * Checks in priority order. A false connection value with an empty or null list gives the
     * no-internet text; otherwise a finished load gives the unable-to-retrieve text. Example:
     * connection false, 3 items, load complete → not the first branch, so unable_to_retrieve_data.
     * A null connection value never counts as false.
     */
    private fun placeholderResFor(loadComplete: Boolean?, items: List<Any>?, internetConnected: Boolean?): Int {
        return if (internetConnected == false && (items == null || items.isEmpty())) {
            R.string.exam_registration_placeholder_no_internet
        } else if (loadComplete != null && loadComplete) {
            R.string.exam_registration_unable_to_retrieve_data
        } else {
            R.string.exam_registration_tab_my_exams_placeholder
        }
    }

    /**
     * isHidden is checked first and overrides the list. A null or empty list maps to a state for
     * the current tab, and any non-empty list maps to DONT_SHOW.
     */
    private fun resolveTabState(items: List<Any>?, internetConnected: Boolean?): ExamListState {
        if (isHidden) {
            return ExamListState.NO_INTERNET
        } else if (items == null || items.isEmpty()) {
            return if (this.selectedTab == ExamTab.NO_TABS) ExamListState.NO_EXAMS_FOUND else if (this.selectedTab == ExamTab.ALL_EXAMS) ExamListState.ALL_EXAMS_TAB else ExamListState.MY_EXAMS_TAB
        }

        return ExamListState.DONT_SHOW
    }

    // True when the entry after the given index is a group title.
    private fun isGroupHeader(examList: List<Any>, index: Int): Boolean {
        // Keeping index below lastIndex keeps index + 1 in range. Example: ["P1", a, "P2", b] at
        // index 1 looks at "P2", a String, so the result is true.
        return index < examList.lastIndex && examList[index + 1] is String
    }

    /**
     * Sets loading before the request starts. forceRemote goes straight to the repository, and the
     * mode chooses between a grouped source and a flat source for the same items list.
     */
    fun loadExams(forceRemote: Boolean = false) {
        this.loading.value = true
        if (this.useGroupedPeriods) {
            this.examsSource = this.items.replaceSource(
                this.examsSource,
                repository.getGroupedExams(this.tabFilter, forceRemote),
                Observer { call ->
                    loadingValue(call.status)

                    if (call.hasData()) {
                        // LinkedHashMap keeps the group order from the response; a repeated group
                        // title replaces the earlier exams but keeps the first position.
                        val groupedExams: MutableMap<String, List<Any>> = LinkedHashMap<String, List<Any>>()

                        for (group in call.data.orEmpty()) {
                            groupedExams.put(group.group, group.exams)
                        }

                        // Each group title is followed by the exams of that group.
                        val examsWithHeaders: MutableList<Any> = ArrayList()

                        for ((key, value) in groupedExams) {
                            // Example: groups P1 [a, b] and P2 [c] flatten to ["P1", a, b, "P2",
                            // c].
                            examsWithHeaders.addAll(listOf(key) + value)
                        }

                        // Replaces the whole list; emissions without data leave the previous list
                        // in place.
                        this.items.setValue(examsWithHeaders)
                    }

                    this.loadComplete.setValue(call.isFinished())
                })
        } else {
            this.examsSource = this.items.replaceSource(
                this.examsSource,
                repository.getExams(this.tabFilter, forceRemote),
                Observer { call ->
                    loadingValue(call.status)

                    if (call.hasData()) {
                        this.items.setValue(call.data!!)
                    }

                    this.loadComplete.setValue(call.isFinished())
                })
        }
    }

    private fun loadConfig() {
        this.showTabs = configProvider.shouldShowTabs()
        this.showNotes = configProvider.shouldShowNotes()
        this.showStudyTitle = configProvider.shouldShowStudyTitle()
        this.useGroupedPeriods = configProvider.shouldUseGroupedPeriods()
    }

    /**
     * A null result is ignored. On success the button navigates back only when an exam is
     * selected, and otherwise has no action; on failure it retries the stored action.
     */
    private fun showRegistrationDialog(wasSuccess: Boolean?, registrationAction: RegistrationAction) {
        if (wasSuccess == null) {
            return
        }

        val successMessageString =
            if (registrationAction == RegistrationAction.REGISTER) R.string.exam_register_success_dialog_description else R.string.exam_deregister_success_dialog_description
        val failedMessageString =
            if (registrationAction == RegistrationAction.REGISTER) R.string.exam_register_fail_dialog_description else R.string.exam_deregister_fail_dialog_description
        val overlayArgs = OverlayArgs()
        val onClick: Runnable?

        if (wasSuccess)
            onClick = if (this.selectedExam.value != null) Runnable {
                // The back event is raised twice in a row, so one button press leads to two back
                // navigations.
                backEvents.call()
                backEvents.call()
            } else null
        else
            onClick = Runnable { this.retryLastAction() }

        overlayArgs.buttonTextRes = if (wasSuccess) R.string.exam_registration_button_ok else R.string.exam_registration_button_fail
        overlayArgs.messageRes = if (wasSuccess) successMessageString else failedMessageString
        overlayArgs.iconRes =  if (wasSuccess) R.drawable.ic_check_mark else R.drawable.ic_error
        // Wraps the Runnable as a Kotlin function for OverlayArgs; a null Runnable leaves onAction
        // null.
        overlayArgs.onAction = onClick?.let { action -> { action.run() } }
        overlayArgs.closeDelay = 0
        overlayArgs.layoutRes = R.layout.exam_registration_overlay

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", overlayArgs)
    }

    /**
     * Returns null after logging when no exam is selected or the field name is unknown. Otherwise
     * it fills text, label and icon for the named field, then applies the empty-value rules below.
     */
    private fun getDetailItemForFieldName(fieldName: String?): DetailItem? {
        val registration = selectedExam.value
        if (registration == null) {
            val logMessage =
                this.className + "_createDetailItemForFieldName: Could not create item, result had no value."
            logger.error(logMessage, IllegalStateException(logMessage))
            return null
        }

        val item = DetailItem()
        when (fieldName) {
            "course" -> {
                item.text = registration.course
                item.labelRes = R.string.detail_course
                item.iconRes = R.drawable.ic_classes
            }

            "registration_date" -> {
                // The registration end date string is parsed, then formatted with its weekday and
                // time indicator.
                item.text = DateTimeStringUtils.getDateTimeWithDayAndTimeIndicator(
                    DateUtils.parseDateTime(
                        registration.endDateRegistration
                    )
                )
                item.labelRes =  R.string.detail_registration_period
                item.iconRes = R.drawable.ic_exam_date
            }

            "period" -> {
                item.text = registration.period
                item.labelRes =  R.string.detail_period
                item.iconRes = R.drawable.ic_information
            }

            "attempt" -> {
                item.text = registration.attempt.toString()
                item.labelRes = R.string.detail_attempt
                item.iconRes = R.drawable.ic_attempt
            }

            "course_code" -> {
                item.text = registration.code
                item.labelRes = R.string.detail_course_code
                item.iconRes = R.drawable.ic_code
            }

            "exam_date" -> {
                item.text = formatTime(registration.startTime, registration.endTime)
                item.labelRes = R.string.detail_date_time
                item.iconRes = R.drawable.ic_timetable
            }

            "notes" -> {
                item.text = registration.notes
                item.labelRes = R.string.exam_registration_notes
                item.iconRes = R.drawable.ic_notes_detail
            }

            "location" -> {
                item.text = registration.location
                item.labelRes = R.string.detail_location
                item.iconRes = R.drawable.ic_location
            }

            else -> {
                val logMessage =
                    this.className + "_createDetailItemForFieldName: Could not find values belonging to identifier: " + fieldName
                logger.error(logMessage, IllegalStateException(logMessage))
                return null
            }
        }

        // A textRes of zero or less means no text resource is set, so an empty value shows as "-".
        if (item.text.isNullOrEmpty() && item.textRes <= 0) {
            item.text = "-"
        }

        // Requested fields with no real value are dropped, while other fields keep "-". Example:
        // notes empty and "notes" in fieldNames → "-" is set and then null is returned; if "notes"
        // is not listed, the row shows "-".
        if (isRequestedField(fieldName) && (item.text.isNullOrEmpty() || item.text == "-") && item.textRes <= 0) {
            return null
        }

        return item
    }

    /**
     * Both strings are parsed to date-times and passed as a pair to the daily span formatter.
     */
    private fun formatTime(sTime: String, eTime: String): String {
        val start = DateUtils.parseDateTime(sTime)
        val end = DateUtils.parseDateTime(eTime)

        return DailyTimeSpanFormatter.formatDailyTimeSpan(start, end)
    }

    /**
     * Linear scan with ==, so a null fieldName matches a null entry in the array.
     */
    private fun isRequestedField(fieldName: String?): Boolean {
        for (requestedFieldName in fieldNames) {
            if (requestedFieldName == fieldName) {
                return true
            }
        }

        return false
    }

    /**
     * Loading stays true only while the call reports LOADING; both success and error clear it.
     */
    private fun loadingValue(status: Status) {
        this.loading.setValue(status == Status.LOADING)
    }

    /**
     * Each read builds a new combined LiveData, so callers should observe one instance rather than
     * re-reading the property.
     */
    val tabState: LiveData<ExamListState>
        get() = LiveDataCombiner.combine(this.items, this.visible) { list, connected ->
            resolveTabState(list, connected)
        }

    /**
     * Passes the tapped exam to the detail destination under the "exam" key.
     */
    fun onExamClicked(examItem: ExamRegistration?) {
        navigateToScreen(R.id.action_ExamRegistration_to_ExamRegistrationDetail, false, "exam", examItem)
    }

    /**
     * Forces a remote fetch, unlike refreshExamsFromUi and onScreenChanged.
     */
    fun reloadExams() {
        this.loadExams(true)
    }

    /**
     * Status code 2 (OPEN) registers and 3 (REGISTERED) unregisters. A null item or status, or any
     * other code, is only logged.
     */
    fun onRegistrationButtonClicked(examItem: ExamRegistration?) {
        if (examItem?.status == null) {
            val logMessage = className + "_onExamRegistrationButtonClicked() examItem or examItem.getStatus() == null"
            logger.error(logMessage, NullPointerException())
            return
        }

        val code = examItem.status?.code

        if (code == ExamStatusCode.OPEN.getCode2()) {
            registerExam(examItem)
        } else if (code == ExamStatusCode.REGISTERED.getCode2()) {
            unregisterExam(examItem)
        } else {
            val logMessage =
                this.className + "Unable to determine status code for examRegistration item. examItem.getAvailability().getCode()=" +
                        examItem.status?.code

            logger.error(
                logMessage,
                IllegalArgumentException(logMessage)
            )
        }
    }

    fun refreshExamsFromUi() {
        loadExams()
    }

    /**
     * Requires a stored exam; the stored action type then picks register or unregister.
     * VALUES_NOT_SET is logged, and any other type does nothing.
     */
    fun retryLastAction() {
        if (this.retryValues.examRegistration == null) {
            val logMessage =
                this.className + "_onTryAgainButtonClicked() examRegistrationRetryValues, examRegistrationRetryValues.getType() or examRegistrationRetryValues.getExamRegistration() == null, examRegistrationRetryValues: " + this.retryValues
            logger.error(logMessage, NullPointerException())
            return
        }

        when (retryValues.type) {
            RetryValues.Action.REGISTER -> this.retryValues.examRegistration?.let { this.registerExam(it) }
            RetryValues.Action.UNREGISTER -> this.retryValues.examRegistration?.let { this.unregisterExam(it) }
            RetryValues.Action.VALUES_NOT_SET -> {
                val logMessage =
                    this.className + "_onTryAgainClicked: examRegistrationRetryValues not set. This should never happen!"
                logger.error(logMessage, IllegalStateException(logMessage))
            }

            else -> {}
        }


    }

    /**
     * Each call adds a new repository source to registerResult. Success emits true and forces a
     * remote reload; an error emits false and stores the exam for retry.
     */
    fun registerExam(examRegistration: ExamRegistration) {
        this.loading.setValue(true)
        this.registerResult.addSource(repository.register(examRegistration),
            Observer { call ->
                loadingValue(call.status)

                if (call.isSuccess()) {
                    this.registerResult.setValue(true)
                    this.reloadExams()
                }

                if (call.isError()) {
                    this.registerResult.setValue(false)
                    this.retryValues.set(examRegistration, RetryValues.Action.REGISTER)
                }
            })
    }

    fun getDetailItems(): LiveData<List<DetailItem>> {
        return this.detailItems
    }

    /**
     * Like tabState, each read creates a fresh combination of loadComplete, items and visible.
     */
    val placeholderText: LiveData<Int>
        get() = LiveDataCombiner.combine(
            this.loadComplete,
            this.items,
            this.visible
        ) { complete, list, connected -> placeholderResFor(complete, list, connected) }

    /**
     * Emits only after selectedExam has a value. Open and the two pending codes map to fixed
     * strings, and deregistrable registrations to the registered string. UNABLE_TO_REGISTER and
     * non-deregistrable registrations take the argument's reason, and any other code gives the
     * empty string.
     */
    fun getStatusText(examRegistration: ExamRegistration): LiveData<String> {
        return selectedExam.map { registration: ExamRegistration ->
            when (registration.status?.code) {
                ExamStatusCode.REGISTERED.getCode2() -> if (registration.deregistrationable)
                    return@map ResourceUtils.getString(R.string.exam_registration_status_registered)
                else
                    return@map examRegistration.reason

                ExamStatusCode.OPEN.getCode2() ->
                    return@map ResourceUtils.getString(R.string.exam_registration_status_open)

                ExamStatusCode.PENDING_REGISTRATION.getCode2() ->
                    return@map ResourceUtils.getString(R.string.exam_registration_status_pending_registration)

                ExamStatusCode.PENDING_DEREGISTRATION.getCode2() ->
                    return@map ResourceUtils.getString(R.string.exam_registration_status_pending_deregistration)

                ExamStatusCode.UNABLE_TO_REGISTER.getCode2() ->
                    return@map examRegistration.reason

                else -> return@map ResourceUtils.getString(R.string.empty)
            }
        }
    }

    /**
     * Detail rows are rebuilt right after the selection changes, so they always match the selected
     * exam.
     */
    fun setSelectedExam(selectedExam: ExamRegistration) {
        this.selectedExam.value = selectedExam
        this.refreshDetailItems()
    }

    /**
     * Clears the failed flag before forcing a remote reload.
     */
    override fun clearError() {
        this.failed.setValue(false)
        this.loadExams(true)
    }

    /**
     * The all-exams tab requests exams not yet registered, the my-exams tab requests registered
     * ones, and the untabbed mode requests everything.
     */
    val tabFilter: TabFilter
        get() {
            return when (selectedTab) {
                ExamTab.ALL_EXAMS -> TabFilter.NOT_REGISTERED
                ExamTab.MY_EXAMS -> TabFilter.REGISTERED
                ExamTab.NO_TABS -> TabFilter.ALL
            }
        }

    /**
     * Index 1 round-trips through onTabSelected to MY_EXAMS. Index 2 also gives ALL_EXAMS there,
     * since every position other than 1 does.
     */
    val selectedTabIndex: Int
        get() {
            return when (selectedTab) {
                ExamTab.NO_TABS -> -1
                ExamTab.MY_EXAMS -> 1
                ExamTab.ALL_EXAMS -> 2
            }
        }

    /**
     * Rebuilds the detail rows because the requested set changes which empty fields are dropped.
     */
    fun setFieldNames(fieldNames: Array<String?>) {
        this.fieldNames = fieldNames
        this.refreshDetailItems()
    }

    fun isStatusOpenOrRegistered(examItem: ExamRegistration): Boolean {
        return arrayOf(
            ExamStatusCode.OPEN.getCode2(),
            ExamStatusCode.REGISTERED.getCode2()
        ).contains(examItem.status?.code)
    }

    /**
     * Example: status 3 with deregistrationable false → locked. Status 1 or 0 is locked only when
     * a non-empty reason is present.
     */
    fun isLocked(examItem: ExamRegistration): Boolean {
        if (!examItem.reason.isNullOrEmpty() && (examItem.status?.code ==
                    ExamStatusCode.UNABLE_TO_REGISTER.getCode2() || examItem.status?.code == ExamStatusCode.NONE.getCode2())
        ) {
            return true
        }

        return examItem.status?.code == ExamStatusCode.REGISTERED.getCode2() && !examItem.deregistrationable
    }

    fun hasAvailableStatus(examItem: ExamRegistration): Boolean {
        // A null status differs from 0, so it counts as available.
        return examItem.status?.code != ExamStatusCode.NONE.getCode2()
    }

    /**
     * Green for open (2), red for registered (3), and grey for every other or null code.
     */
    fun getStatusColor(examItem: ExamRegistration): Int {
        var colorRes: Int
        val code = examItem.status?.code

        if (code == ExamStatusCode.OPEN.getCode2()) {
            colorRes = R.color.button_green
        } else if (code == ExamStatusCode.REGISTERED.getCode2()) {
            colorRes = R.color.result_red
        } else {
            colorRes = R.color.disabled_gray
        }

        return ResourceUtils.getColor(colorRes)
    }

    /**
     * Also true whenever canDeregister is true, so any open exam counts here as well.
     */
    fun isPending(examItem: ExamRegistration): Boolean {
        return arrayOf(
            ExamStatusCode.PENDING_REGISTRATION.getCode2(),
            ExamStatusCode.PENDING_DEREGISTRATION.getCode2()
        ).contains(
            examItem.status?.code
        ) || canDeregister(examItem)
    }

    fun canDeregister(examItem: ExamRegistration): Boolean {
        // Example: code 2 → true. Code 3 → true only when deregistrationable. Any other code →
        // false.
        return isStatusOpenOrRegistered(examItem) && (examItem.deregistrationable || examItem.status?.code != ExamStatusCode.REGISTERED.getCode2())
    }

    /**
     * Removes the observers that init added for the list and results, since observeForever has no
     * lifecycle to end them.
     */
    override fun onCleared() {
        super.onCleared()
        this.items.removeObserver(this.contentObserver)
        this.registerResult.removeObserver(this.registerObserver)
        this.unregisterResult.removeObserver(this.unregisterObserver)
    }

    fun hasStudyTitle(examItem: ExamRegistration): Boolean {
        // Needs both the config flag and a non-empty name; a null name gives false.
        return this.showStudyTitle && examItem.name?.isNotEmpty() ?: false
    }

    override fun onScreenChanged() {
        loadExams()
    }

    override fun onTabSelected(selectedPosition: Int) {
        // Position 1 selects my exams and every other position selects all exams; the reload
        // applies the new tabFilter.
        this.selectedTab = if (selectedPosition == 1) ExamTab.MY_EXAMS else ExamTab.ALL_EXAMS
        loadExams()
    }

    /**
     * An item is clickable when the entry after it is not a group title. Example: in ["P1", a, b,
     * "P2", c], a at index 1 is followed by b and is clickable, while b is followed by "P2" and is
     * not.
     */
    fun isItemClickable(item: ExamRegistration): Boolean {
        val parentList = items.value
        val currentIndex = parentList?.indexOf(item)

        return parentList != null &&
                currentIndex != null &&
                currentIndex < parentList.lastIndex &&
                !isGroupHeader(parentList, currentIndex)
    }

    /**
     * Mirrors registerExam: each call adds a source, success emits true and forces a reload, and
     * an error stores UNREGISTER for retry.
     */
    fun unregisterExam(examRegistration: ExamRegistration) {
        this.loading.setValue(true)
        this.unregisterResult.addSource(repository.unregister(examRegistration),
            Observer { call ->
                loadingValue(call.status)

                if (call.isSuccess()) {
                    this.unregisterResult.setValue(true)
                    this.reloadExams()
                }

                if (call.isError()) {
                    this.unregisterResult.setValue(false)
                    this.retryValues.set(examRegistration, RetryValues.Action.UNREGISTER)
                }
            })
    }

    /**
     * Rows follow the config's requested field order, and fields that return null are left out.
     * The result replaces the previous list in one assignment.
     */
    private fun refreshDetailItems() {
        val items: MutableList<DetailItem> = ArrayList()

        for (fieldName in configProvider.requestedDetailScreenFields) {
            val item = getDetailItemForFieldName(fieldName)
            if (item != null) {
                items.add(item)
            }

        }

        this.detailItemsData.value = items
    }

    /**
     * The numbers are compared against status.code from the exam data; getCode2 exposes them.
     */
    enum class ExamStatusCode(private val code: Int) {
        NONE(0),
        UNABLE_TO_REGISTER(1),
        OPEN(2),
        REGISTERED(3),
        PENDING_REGISTRATION(4),
        PENDING_DEREGISTRATION(5);

        fun getCode2(): Int {
            return code
        }
    }

    /**
     * NO_TABS is used only when the config turns tabs off; onTabSelected switches only between the
     * other two.
     */
    enum class ExamTab {
        ALL_EXAMS,
        MY_EXAMS,
        NO_TABS
    }

    /**
     * Values that resolveTabState returns to the view to pick its empty-list display; DONT_SHOW is
     * returned when the list has entries.
     */
    enum class ExamListState {
        ALL_EXAMS_TAB,
        MY_EXAMS_TAB,
        NO_EXAMS_FOUND,
        DONT_SHOW,
        NO_INTERNET
    }
}
