/*
 * Backs the absence screen. It loads absence reports into two LiveData values, the current report
 * and whether an absence counts as already reported, and folds them into one AbsenceUiState.
 * Loading runs from init, refresh, screen changes and clearError, but never for a demo login.
 * Reporting sick goes through a confirm dialog whose OK action posts the absence. On success an
 * empty report is stored so the state becomes CALLED_IN_SICK; on failure an error dialog opens.
 */
package com.velsazo.mijnstucommapp.ui.screens.absence

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.base.replaceSource
import resource.Resource
import app.data.repository.AbsenceViewModel as AbsenceRepository
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder

class AbsenceViewModel : NavigationViewModel() {

    private val _retryTrigger = MediatorLiveData<Int>()

    val absenceReport: MediatorLiveData<AbsenceReport> = MediatorLiveData()
    val hasReportedAbsence = MutableLiveData<Boolean?>()

    // Kept as a single instance so the same observer can be removed in onCleared
    private val retryTriggerObserver = Observer<Int>(tabSelection::setValue)

    private val absenceRepository = AbsenceRepository()
    private var absencesSource: LiveData<*>? = null

    /**
     * Null resources are ignored, and loading shows only while the status is LOADING. A 403 error
     * means absence can't be reported now, which leads to NOT_ALLOWED. Any other error clears both
     * values, so the screen falls back to DONT_SHOW unless it is hidden.
     */
    private val onAbsenceResponse: (Resource<List<AbsenceReport>>?) -> Unit = onAbsenceResponse@{ absenceList ->
        if (absenceList != null) {
            loading.value = absenceList.status == Status.LOADING

            if (absenceList.isSuccess) {
                handleAbsenceSuccess(absenceList)
            } else if (absenceList.isError) {
                val error = absenceList.error

                if (error?.code == HTTP_FORBIDDEN) {
                    handleHttpForbidden()
                    return@onAbsenceResponse
                }

                handleError()
            }
        }
    }

    /**
     * Each state pairs a title and a message string resource; null means that text is absent, and
     * DONT_SHOW has neither.
     */
    enum class AbsenceUiState(
        @StringRes val titleRes: Int?,
        @StringRes val messageRes: Int?
    ) {
        NO_INTERNET(
            null,
            R.string.fragment_absence_no_internet
        ),
        CALLED_IN_SICK(
            R.string.absence_confirmed_title,
            R.string.absence_confirmed_sub_title
        ),
        NOT_ALLOWED(
            null,
            R.string.absence_currently_not_possible
        ),
        DONT_SHOW(
            null,
            null
        )
    }

    /**
     * Handles the result of posting an absence. A blank AbsenceReport is enough on success because
     * resolveAbsenceState only checks the report for null.
     */
    private val onFetchResponse: (Resource<*>) -> Unit = { response ->

        loading.value = response.status == Status.LOADING

        if (response.isSuccess) {
            absenceReport.value = AbsenceReport()
        } else if (response.isError) {
            showErrorDialog()
        }
    }

    init {
        // observeForever has no lifecycle owner, so this registration stays active until onCleared
        // removes it.
        _retryTrigger.observeForever(retryTriggerObserver)
        loadIfNeeded()
    }

    private fun loadIfNeeded() {
        if (!isDemoLogin) {
            loadAbsences()
        }
    }

    private fun handleHttpForbidden() {
        absenceReport.value = null
        hasReportedAbsence.value = true
    }

    private fun handleError() {
        absenceReport.value = null
        hasReportedAbsence.value = false
    }

    /**
     * Example: a response with header Allow "GET, POST" and an empty list is reportable, so the
     * report is cleared and hasReportedAbsence is false. Any other success stores the first
     * report, or null when the data is missing or empty, and marks the absence as reported.
     */
    private fun handleAbsenceSuccess(response: Resource<List<AbsenceReport>>) {
        if (isAbsenceReportable(response)) {
            absenceReport.value = null
            hasReportedAbsence.value = false
        } else {
            if (response.hasData()) {
                if (!response.data!!.isEmpty()) {
                    absenceReport.value = response.data!!.first()
                } else {
                    absenceReport.value = null
                }
            } else {
                absenceReport.value = null
            }
            hasReportedAbsence.value = true
        }
    }

    private fun retryFetch() {
        fetchAbsences()
    }

    fun loadAbsences() {
        loading.value = true
        // The returned source is kept so the next call hands it to replaceSource as the one to
        // swap out.
        absencesSource = absenceReport.replaceSource(absencesSource, absenceRepository.loadAbsenceReports(), onAbsenceResponse)
    }

    fun refresh() {
        loadIfNeeded()
    }

    fun fetchAbsences() {
        loading.value = true
        _retryTrigger.addSource(absenceRepository.reportAbsence(), onFetchResponse)
    }

    fun showCallInSickDialog() {
        val modalDialog = ModalDialogBuilder()
        modalDialog.setTitle(R.string.absence_dialog_title)
        modalDialog.setMessage(R.string.absence_dialog_message)
        modalDialog.setNegativeButton(R.string.dialog_cancel)
        modalDialog.setPositiveButton(R.string.dialog_ok)
        // Confirming runs retryFetch, which posts the absence through fetchAbsences.
        modalDialog.setPositiveAction(this::retryFetch)

        navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", modalDialog)
    }

    fun showErrorDialog() {
        val modalDialog = ModalDialogBuilder()
        modalDialog.setTitle(R.string.dialog_title_oops)
        modalDialog.setMessage(R.string.error_occurred)
        modalDialog.setNegativeButton(R.string.dialog_cancel)

        navigateToScreen(R.id.action_Absence_to_ModalDialog, false, "modal_dialog", modalDialog)
    }

    override fun onScreenChanged() {
        loadIfNeeded()
    }

    /**
     * A demo login never loads, so recovery only clears the report and stops the spinner.
     * Otherwise the failure flag is reset and the reports are loaded again.
     */
    override fun clearError() {
        if (isDemoLogin) {
            absenceReport.value = null
            loading.value = false
        } else {
            failed.value = false
            loadAbsences()
        }
    }

    override fun onCleared() {
        super.onCleared()
        _retryTrigger.removeObserver(retryTriggerObserver)
    }

    /**
     * Reportable only when the response carries raw headers, its Allow header lists POST and it
     * holds no reports. A missing header or a status other than RESPONSE gives false.
     */
    private fun isAbsenceReportable(response: Resource<List<AbsenceReport>>): Boolean =
        if (hasResponseBody(response)) {
            val header = response.response?.rawResponse?.headers?.get("Allow")
            if (header != null) {
                header.contains("POST") && isResponseEmpty(response)
            } else {
                false
            }
        } else {
            false
        }

    /**
     * Missing data counts as empty, so both null data and an empty list give true.
     */
    fun isResponseEmpty(response: Resource<List<AbsenceReport>>): Boolean =
        if (response.hasData()) {
            if (response.hasData()) response.data!!.isEmpty()
            else false
        } else true

    fun hasResponseBody(response: Resource<List<AbsenceReport>>): Boolean =
        if (response.status == Status.RESPONSE) {
            response.response?.rawResponse != null && response.response?.rawResponse?.headers != null
        } else false

    private fun resolveAbsenceState(
        report: AbsenceReport?,
        visible: Boolean?,
        hasReported: Boolean?
    ): AbsenceUiState {
        // Order matters: being hidden wins, then an existing report, then the reported flag. For
        // example, a 403 leaves the report null and hasReported true, which gives NOT_ALLOWED.
        return when {
            isHidden -> AbsenceUiState.NO_INTERNET
            report != null -> AbsenceUiState.CALLED_IN_SICK
            hasReported == true -> AbsenceUiState.NOT_ALLOWED
            else -> AbsenceUiState.DONT_SHOW
        }
    }

    /**
     * Each read of this property calls LiveDataCombiner.combine again with the three sources.
     */
    val absenceState: LiveData<AbsenceUiState>
        get() = LiveDataCombiner.combine(
            absenceReport,
            visible,
            hasReportedAbsence,
            ::resolveAbsenceState
        )

    companion object {
        private const val HTTP_FORBIDDEN = 403
    }
}
