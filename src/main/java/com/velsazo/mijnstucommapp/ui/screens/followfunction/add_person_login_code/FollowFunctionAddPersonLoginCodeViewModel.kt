package com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person_login_code

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails

/** Splits a follower login code into the two rows the screen shows (the first row gets the odd digit). */
class FollowFunctionAddPersonLoginCodeViewModel : NavigationViewModel() {
    private val firstCode = MutableLiveData<String>()
    private val secondCode = MutableLiveData<String>()

    fun setLoginDetails(details: ExternalDeviceLoginDetails?) {
        val code = details?.loginCode.orEmpty()
        val half = (code.length + 1) / 2
        firstCode.value = code.substring(0, half)
        secondCode.value = code.substring(half)
    }

    fun getFirstCode(): LiveData<String> = firstCode

    fun getSecondCode(): LiveData<String> = secondCode
}
