package app.util

import com.google.android.gms.common.api.CommonStatusCodes

/** Readable texts for the status codes of the Places API. */
object ErrorCodeMessages {
    @JvmStatic
    fun placesApiErrorCodeToMessage(code: Int): String = when (code) {
        CommonStatusCodes.NETWORK_ERROR -> "Places: no network connection ($code)"
        CommonStatusCodes.DEVELOPER_ERROR -> "Places: invalid request ($code)"
        CommonStatusCodes.TIMEOUT -> "Places: request timed out ($code)"
        9011 -> "Places: over query limit ($code)"
        9012 -> "Places: place not found ($code)"
        else -> "Places: " + CommonStatusCodes.getStatusCodeString(code) + " ($code)"
    }
}
