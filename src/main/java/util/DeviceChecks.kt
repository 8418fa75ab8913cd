package util

import android.content.pm.PackageManager
import app.util.ResourceUtils

/** What the device offers. */
object DeviceChecks {
    /** True when the device can tell its position. */
    @JvmStatic
    fun isLocationSupported(): Boolean =
        ResourceUtils.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)
}
