/*
 * Answers three separate yes/no checks before beacon scanning, each read from the system on every
 * call through the app-wide context; none of them asks the user or changes a setting.
 */
package util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.util.ResourceUtils

/** What beacon scanning needs: Bluetooth on, the fine location permission and location switched on. */
object BluetoothLocationUtils {
    /**
     * A device without a Bluetooth adapter counts as off.
     */
    @JvmStatic
    fun isBluetoothEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    @JvmStatic
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(ResourceUtils.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isLocationEnabled(): Boolean {
        // No location service means location is off.
        val manager = ResourceUtils.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }
}
