package com.velsazo.mijnstucommapp.models.device

/** A device registered at the backend for push messages. */
data class Device(val id: Int = 0)
