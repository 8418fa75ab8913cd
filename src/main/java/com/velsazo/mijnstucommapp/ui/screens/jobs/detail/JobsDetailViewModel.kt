/*
 * Holds the state and actions of the job detail screen. loadJobDetails collects the repository's
 * resource stream for one job into jobDetailsFlow and remembers the latest vacancy; isLoading and
 * isError are derived from its status. Contact actions branch on isDemoLogin. Demo sessions get a
 * dialog that offers the general email address. Other sessions either open a website or emit the
 * remembered vacancy through contactEvent for the fragment. The contact screen's result comes back
 * through onContactRequestResult, which picks a success or failure dialog. Tab positions map to
 * tabFlow.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.detail

import androidx.lifecycle.viewModelScope
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import repository.JobsRepository
import app.ui.base.NavigationViewModel
import app.ui.base.ResultsTabListener
import app.ui.base.Resource
import app.ui.base.SingleLiveEvent
import app.util.CommonIntentsUtils
import app.util.Logger
import app.util.ResourceUtils
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import tabs.JobsDetailTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class JobsDetailViewModel(
    private val jobsRepository: JobsRepository = JobsRepository(),
    private val commonIntentsUtil: CommonIntentsUtils = CommonIntentsUtils
) : NavigationViewModel(), ResultsTabListener {

    private var jobId: Int? = null
    /**
     * Set from each resource that carries data; while it is null, onContactClick emits nothing.
     */
    private var currentVacancy: Vacancy? = null

    private val _tabFlow = MutableStateFlow(JobsDetailTab.JOB_INFO)
    val tabFlow: StateFlow<JobsDetailTab> = _tabFlow

    /**
     * Starts in LOADING so the screen shows progress before loadJobDetails has emitted anything.
     */
    private val _jobDetailsFlow = MutableStateFlow(Resource<Vacancy>(Resource.ResourceStatus.LOADING))
    val jobDetailsFlow: StateFlow<Resource<Vacancy>> = _jobDetailsFlow

    /**
     * Every status except SUCCESS counts as loading, ERROR included. The initial false holds only
     * until the first collector starts the lazily shared flow, which then maps the initial LOADING
     * to true.
     */
    val isLoading: StateFlow<Boolean> = _jobDetailsFlow
        .map { it.status != Resource.ResourceStatus.SUCCESS }
        .stateIn(viewModelScope, SharingStarted.Lazily, initialValue = false)

    /**
     * True only for ERROR, so during an error isLoading and isError are both true.
     */
    val isError: StateFlow<Boolean> = _jobDetailsFlow
        .map { it.status == Resource.ResourceStatus.ERROR }
        .stateIn(viewModelScope, SharingStarted.Lazily, initialValue = false)

    /**
     * One-shot event that the fragment consumes to start the contact screen.
     */
    val contactEvent = SingleLiveEvent<Vacancy>()

    private fun showContactResultDialog(success: Boolean) {
        val contactResultDialogBuilder = ModalDialogBuilder()

        contactResultDialogBuilder.setTitle(
            if (success) R.string.jobs_detail_contact_sent_dialog_title_success else R.string.jobs_detail_contact_sent_dialog_title_failed)
        contactResultDialogBuilder.setDescription(
            if (success) R.string.jobs_detail_contact_sent_dialog_description_success else R.string.jobs_detail_contact_sent_dialog_description_failed)

        contactResultDialogBuilder.setPositiveButton(R.string.dialog_ok)

        // The OK action goes through onContactDialogDismissed to the base class's onDismiss.
        contactResultDialogBuilder.setPositiveAction { onContactDialogDismissed() }
        contactResultDialogBuilder.setCancelable(false)

        navigateToScreen(R.id.ModalDialog, false,
            "modal_dialog", contactResultDialogBuilder)
    }

    private fun onContactDialogDismissed() {
        onDismiss()
    }

    private fun showDemoAppDialog() {
        val demoAppDialogBuilder = ModalDialogBuilder()

        demoAppDialogBuilder.setTitle(R.string.talent_detail_demo_app_dialog_title)
        demoAppDialogBuilder.setDescription(R.string.talent_detail_demo_app_dialog_description)

        demoAppDialogBuilder.setPositiveButton(R.string.talent_detail_demo_app_dialog_positive_button)
        // The positive button opens an email to the general address from resources; the negative
        // button only cancels.
        demoAppDialogBuilder.setPositiveAction { openGeneralEmail() }

        demoAppDialogBuilder.setNegativeButton(R.string.dialog_cancel)
        navigateToScreen(R.id.ModalDialog, false,
            "modal_dialog", demoAppDialogBuilder)
    }

    private fun openGeneralEmail() {
        CommonIntentsUtils.sendEmail(ResourceUtils.getString(R.string.general_email_address))
    }

    fun onContactRequestResult(contactRequestResult: ContactRequestResult) {
        when (contactRequestResult) {
            ContactRequestResult.SUCCESS -> showContactResultDialog(true)
            ContactRequestResult.ERROR -> showContactResultDialog(false)
            else -> {
                val message = this.className + "onContactRequestResult: Illegal value: " + contactRequestResult +
                        ". This should never happen. Inspection required!"
                Logger.error(message, IllegalStateException(message))
            }
        }
    }

    fun openLink(link: String) {
        // The given string is handed to the phone dialer, not to a browser.
        CommonIntentsUtils.openPhoneDialer(link)
    }

    fun onContactRequested(url: String) {
        // Demo sessions see the demo dialog instead of the website.
        if (isDemoLogin) {
            showDemoAppDialog()
        } else {
            CommonIntentsUtils.openWebsiteInCustomTab(url)
        }
    }

    fun openEmailAddress(email: String) {
        CommonIntentsUtils.sendEmail(email)
    }

    fun onContactClick() {
        if (isDemoLogin) {
            showDemoAppDialog()
        } else {
            currentVacancy?.let {
                contactEvent.emit(it)
            }
        }
    }

    override fun onTabSelected(tabPosition: Int) {
        // Position 0 selects job info; any other position selects company info.
        _tabFlow.value = if (tabPosition == 0) JobsDetailTab.JOB_INFO else JobsDetailTab.COMPANY_INFO
    }

    fun loadJobDetails(jobId: Int) {
        this.jobId = jobId

        viewModelScope.launch {
            // Every resource, including LOADING and ERROR, replaces jobDetailsFlow. currentVacancy
            // changes only when data is present, so after a later error, contact still uses the
            // last loaded vacancy.
            jobsRepository.getJobDetails(jobId).collectLatest { resource ->
                // Remember the loaded vacancy so the contact action can use it
                resource.data?.let { currentVacancy = it }
                _jobDetailsFlow.value = resource
            }
        }
    }
}
