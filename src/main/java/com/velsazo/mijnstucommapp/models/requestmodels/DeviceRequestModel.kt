package com.velsazo.mijnstucommapp.models.requestmodels

/** Body of a device registration: the device's push token. */
data class DeviceRequestModel(val deviceToken: String)
