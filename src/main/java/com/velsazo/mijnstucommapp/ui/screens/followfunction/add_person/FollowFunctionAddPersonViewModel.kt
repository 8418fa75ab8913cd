/*
 * Checks the entered name, asks the repository to create a follower device and reports the
 * outcome. Errors go to tabSelection as a string resource, and success goes to a one-time login
 * details event. The loading flag mirrors the request's state until a final value arrives.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.repository.BaseViewModel
import app.data.repository.FollowFunctionRepository
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails
import resource.Resource

/** Makes a follower login for the named person; its login code is then shown. */
class FollowFunctionAddPersonViewModel(
    private val repository: FollowFunctionRepository = FollowFunctionRepository()
) : NavigationViewModel() {
    @JvmField val personName = MutableLiveData<String>()

    /** The login made, once; the activity shows its code. */
    @JvmField val loginDetails = SingleLiveEvent<ExternalDeviceLoginDetails>()

    fun createLogin() {
        val name = personName.value?.trim()
        // A null, empty or whitespace-only name is rejected with an error message, and no request
        // is sent.
        if (name.isNullOrEmpty()) {
            tabSelection.value = R.string.follow_function_edit_person_error_message
            return
        }
        val result = repository.createDevice(name)
        // The observer is attached forever, since a view model has no lifecycle owner. It removes
        // itself at the first non-loading value.
        result.observeForever(object : Observer<Resource<ExternalDeviceLoginDetails>> {
            override fun onChanged(value: Resource<ExternalDeviceLoginDetails>) {
                loading.value = value.isLoading
                if (value.isLoading) return
                result.removeObserver(this)
                if (value.isSuccess) {
                    // the list of followers has changed
                    BaseViewModel.clearCache()
                    loginDetails.value = value.data
                } else {
                    // Being offline gets its own message; any other failure gets the general
                    // error.
                    tabSelection.value = if (value.isOffline) R.string.follow_function_placeholder_no_internet else R.string.error_occurred
                }
            }
        })
    }
}
