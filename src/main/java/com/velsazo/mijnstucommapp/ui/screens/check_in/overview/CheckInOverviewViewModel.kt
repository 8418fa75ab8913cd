/*
 * Loads the user's space registrations from CheckInRepository into one MediatorLiveData and
 * derives screen state from it. Two observers registered in init run on every new list. One sets
 * secondaryVisible to whether the list has items. The other emits each registration on
 * approvedEvents or cancelledEvents, which the fragment turns into alarm actions. Deregistering
 * goes through a confirm dialog and the repository call. It then marks the item expired and emits
 * the same list again. onCleared removes the init observers.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import resource.Resource
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import repository.CheckInRepository
import statuses.RegistrationStatus
import java.util.Locale

class CheckInOverviewViewModel : NavigationViewModel() {
    private val repository = CheckInRepository()
    private val listData = MediatorLiveData<List<SpaceRegistration>>()
    /**
     * Remembers the load source currently attached, so the next load can hand it to replaceSource
     * as the one to replace.
     */
    private var registrationsSource: LiveData<*>? = null
    private val listLiveData: LiveData<List<SpaceRegistration>>
        get() = listData
    private val approvedEvents = SingleLiveEvent<SpaceRegistration?>()
    private val cancelledEvents = SingleLiveEvent<SpaceRegistration?>()
    private val mObserverSecondary = Observer { registrations: List<SpaceRegistration>? -> secondaryVisible.value = registrations?.isNotEmpty() }

    private val splitObserver = Observer { registrations: List<SpaceRegistration> -> splitRegistrations(registrations) }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until onCleared
     * removes them.
     */
    init {
        listLiveData.observeForever(splitObserver)

        listLiveData.observeForever(mObserverSecondary)
    }

    // Approved registrations go to the approved events, all others to the cancelled events
    private fun splitRegistrations(registrations: List<SpaceRegistration>?) {
        registrations?.forEach {
            // Locale.ROOT keeps casing independent of the device locale: "approved" becomes
            // "APPROVED" and matches.
            when (it.status.uppercase(Locale.ROOT)) {
                RegistrationStatus.APPROVED.name -> approvedEvents.value = it
                else -> cancelledEvents.value = it
            }
        }
    }

    fun getApprovedEvents() = approvedEvents
    fun getRegistrations() = listLiveData
    /**
     * The result is recomputed whenever either visible or the list changes, with both current
     * values passed to getPlaceholder.
     */
    fun getPlaceholderType() = LiveDataCombiner.combine(visible, listLiveData, ::getPlaceholder)
    fun getPlaceholderText() = LiveDataCombiner.combine(visible, listLiveData, ::getEmptyText)
    fun getCancelledEvents() = cancelledEvents

    private fun loadRegistrations(force: Boolean) {
        loading.value = true
        // Each call replaces the previous load source on listData; a null result makes the !! throw.
        registrationsSource = listData.replaceSource(registrationsSource, repository.fetchRegistrations(force)) { result: Resource<List<SpaceRegistration>>? -> handleLoadResult(result!!) }
    }

    // Unknown status values count as approved
    fun getStatusCode(registration : SpaceRegistration): Int {
        // Example: "expired" becomes "EXPIRED" and valueOf finds that constant; "xyz" throws
        // IllegalArgumentException and yields APPROVED's code.
        val status = registration.status.uppercase(Locale.ROOT)
        val code = try {
            RegistrationStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            RegistrationStatus.APPROVED
        }
        return code.code
    }

    private fun handleLoadResult(result: Resource<List<SpaceRegistration>>) {
        // Loading stays true only while the status is LOADING. A failed result keeps the previous
        // list; a success with null data sets the list to null.
        loading.value = result.status == Status.LOADING
        if (result.isSuccess) {
            listData.value = result.data?.let { it.toList() }
        }
    }

    /**
     * A null visible counts as not visible. Example: visible true with an empty list gives
     * NO_DATA, with two items DONT_SHOW.
     */
    private fun getPlaceholder(visible: Boolean?, content: List<SpaceRegistration>?): PlaceholderType {
        return when {
            visible != true -> PlaceholderType.NO_INTERNET
            content.isNullOrEmpty() -> PlaceholderType.NO_DATA
            else -> PlaceholderType.DONT_SHOW
        }
    }

    /**
     * Only visible selects the text; content is taken to fit the combine signature.
     */
    private fun getEmptyText(visible: Boolean?, content: List<SpaceRegistration>?): Int {
        return when {
            visible != true -> R.string.check_in_placholder_no_internet
            else -> R.string.check_in_placholder_no_data
        }
    }

    fun refresh() {
        loadRegistrations(false)
    }

    override fun onScreenChanged() {
        refresh()
    }

    /**
     * Unlike refresh, this reload passes force = true.
     */
    override fun clearError() {
        failed.value = false
        loadRegistrations(true)
    }

    fun openQrScanner() {
        navigateToScreen(R.id.action_CheckIn_to_QRCodeScanner, false)
    }

    fun showDeregisterDialog(registration: SpaceRegistration) {
        // The positive action captures this registration, so the same object reaches deregister on
        // confirm.
        navigateToScreen(R.id.action_CheckIn_to_ModalDialog, false, "modal_dialog", ModalDialogBuilder().apply {
            setTitle(R.string.check_in_deregister_dialog_title)
            setMessage(R.string.check_in_deregister_dialog_message)
            setNegativeButton(R.string.dialog_cancel)
            setPositiveButton(R.string.dialog_ok)
            setPositiveAction { confirmDeregister(registration) }
        })
    }

    private fun deregister(registration: SpaceRegistration) {
        loading.value = true
        // Each deregistration attaches its own repository source to listData; every result it
        // emits goes to handleDeregisterResult.
        listData.addSource(repository.deregister(registration)) { result: Resource<Void?> -> handleDeregisterResult(registration, result) }
    }

    private fun handleDeregisterResult(registration: SpaceRegistration, result: Resource<Void?>) {
        loading.value = result.status == Status.LOADING
        if (result.isSuccess) {
            // The entry is matched by id and sent on cancelledEvents before its status changes.
            // Re-setting the same list then re-runs splitRegistrations, which routes the
            // now-EXPIRED entry to cancelledEvents again.
            val registrations = listData.value
            val removedRegistration = registrations?.firstOrNull { it.id == registration.id }
            cancelledEvents.value = removedRegistration
            removedRegistration?.status = RegistrationStatus.EXPIRED.name
            listData.setValue(registrations)
        } else if (result.status == Status.RESPONSE) {
            tabSelection.value = R.string.check_in_deregister_failed
        }
    }

    private fun confirmDeregister(registration: SpaceRegistration) {
        deregister(registration)
    }

    /**
     * Uses the same rule as getStatusCode: a status that is not an enum name, such as "xyz",
     * counts as approved and returns true.
     */
    fun isApproved(registration: SpaceRegistration): Boolean {
        val status = registration.status.uppercase(Locale.ROOT)
        val code = try {
            RegistrationStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            RegistrationStatus.APPROVED
        }
        return code == RegistrationStatus.APPROVED
    }

    override fun onCleared() {
        super.onCleared()
        // listLiveData returns listData itself, so these calls remove exactly the observers added
        // in init.
        listData.removeObserver(splitObserver)
        listData.removeObserver(mObserverSecondary)
    }

    fun hasApprovedStatus(registration: SpaceRegistration): Boolean {
        val status = registration.status.uppercase(Locale.ROOT)
        val code = try {
            RegistrationStatus.valueOf(status)
        } catch (e: IllegalArgumentException) {
            RegistrationStatus.APPROVED
        }
        return code == RegistrationStatus.APPROVED
    }

}
