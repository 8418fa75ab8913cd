/*
 * Routes the talent flow from the start screen to either the wizard or the talent screen. The
 * choice depends on whether TalentRepository reports a submitted profile, on demo login, and on
 * the pending refresh value.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.velsazo.deltion.R
import repository.TalentRepository
import app.ui.base.NavigationViewModel

class TalentStartViewModel : NavigationViewModel() {

    // Data members
    private val connectivity = TalentRepository()

    // LiveData members
    fun errorMessage(): LiveData<Int> = visible.map {
        // The no-internet text is used only while hidden with no submitted profile; every other
        // case maps to the generic error.
        if (isHidden && !connectivity.talentProfileSubmittedToApi) R.string.no_internet_available
        else R.string.error_occurred
    }

    fun offlineStatus(): LiveData<Boolean> = visible.map { isHidden && !connectivity.talentProfileSubmittedToApi }

    /** Navigation. */
    fun navigateToTalentWizard() {
        // Directly navigate to the talent screen
        if (isDemoLogin && pendingRefresh.value != null) {
            navigateToScreen(R.id.Talent, pendingRefresh.value!!)
        }
        // Else navigate to wizard
        else {
            // Loading stays on until continueToTalent clears it, which happens when the start
            // fragment resumes.
            loading.value = true
            navigateToScreen(R.id.action_TalentStart_to_TalentWizard)
        }
    }

    fun continueToTalent() {
        loading.value = false

        if (connectivity.talentProfileSubmittedToApi && !isDemoLogin) {
            // A null pending refresh counts as false; in that case a back event fires before
            // navigating to the talent screen.
            val refresh = if (pendingRefresh.value != null) pendingRefresh.value!! else false
            if (!refresh) backEvents.call()

            navigateToScreen(R.id.Talent, refresh)
        }
    }
}
