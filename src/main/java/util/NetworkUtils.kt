package util

import network.InternetHelper

/** Whether the device is connected, as [InternetHelper] last saw it. */
object NetworkUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean = InternetHelper.instance?.observeConnectivity()?.value == true
}
