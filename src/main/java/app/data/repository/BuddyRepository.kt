package app.data.repository

import api.MainShellService
import app.di.ServiceLocator
import network.ResponseCallback

/** Whether the user's buddy profile is enabled, as the last buddy account check found. */
class BuddyRepository : BaseViewModel() {
    private val service get() = ServiceLocator.getInstance().explorer(MainShellService::class.java)

    fun isBuddyProfileEnabled(): Boolean = buddyProfileEnabled

    fun checkBuddyAccount(callback: ResponseCallback<Void>) {
        service.checkBuddyAccount().enqueue(callback)
    }

    fun enableBuddyProfile() {
        buddyProfileEnabled = true
    }

    fun disableBuddyProfile() {
        buddyProfileEnabled = false
    }

    companion object {
        @Volatile private var buddyProfileEnabled = false
    }
}
