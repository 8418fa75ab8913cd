package com.velsazo.mijnstucommapp.models.enums

/** State of a request's [resource.Resource], and of progress steps. */
enum class Status {
    LOADING, RESPONSE, IDLE, PENDING, ACTION_REQUIRED, COMPLETED, UNKNOWN
}
