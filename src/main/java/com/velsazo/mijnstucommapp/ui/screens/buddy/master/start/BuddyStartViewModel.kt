package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start

import com.velsazo.deltion.R

import app.ui.base.NavigationViewModel

class BuddyStartViewModel : NavigationViewModel(){

    fun navigateToBuddyProfile()
    {
        // Read before the back event fires so the flag passed on reflects the moment of the call;
        // null counts as false.
        val refresh = pendingRefresh.value == true
        backEvents.call()
        navigateToScreen(R.id.BuddyProfile, refresh)
    }
}
