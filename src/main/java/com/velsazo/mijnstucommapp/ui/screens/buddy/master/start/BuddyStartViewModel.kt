package com.velsazo.mijnstucommapp.ui.screens.buddy.master.start

import com.velsazo.deltion.R

import app.ui.base.NavigationViewModel

class BuddyStartViewModel : NavigationViewModel(){

    fun navigateToBuddyProfile()
    {
        // The profile takes this screen's place (the flag pops the current screen first). A back
        // event before it would destroy this screen before its navigation event is delivered.
        navigateToScreen(R.id.BuddyProfile, true)
    }
}
