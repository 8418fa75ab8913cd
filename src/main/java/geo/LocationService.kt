/*
 * Gets one position fix for an activity and hands it to the listener with a place name.
 * setSelectionListener fetches at once when fine location permission is held, and otherwise asks
 * for it. The activity must pass its permission result to handlePermissionResult for the fetch to
 * go on. fetchLocation prefers the newest last-known fix of the enabled providers. Otherwise it
 * asks the first enabled provider for one update, which is removed after delivery or when the
 * activity is destroyed.
 */
package geo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.io.IOException

/**
 * The device's own position for a screen: setting a listener asks for the location permission when
 * needed, then tells the listener the last known (or else the next) position and its address.
 */
class LocationService(private val activity: Activity) {
    private var listener: LocationSelectionListener? = null
    private val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun setSelectionListener(listener: LocationSelectionListener) {
        this.listener = listener
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE)
        }
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked, since one permission is requested. A denial or
        // another request code does nothing, so the listener is not called.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) fetchLocation()
    }

    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        val providers = locationManager.getProviders(true)
        // Picks the newest fix by time across providers; for example, a fix at time 1000 wins over
        // one at 900.
        val last = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) return deliver(last)
        // With no enabled provider, nothing is delivered.
        val provider = providers.firstOrNull() ?: return
        val updates = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                locationManager.removeUpdates(this)
                deliver(location)
            }
        }
        // A zero interval and zero distance take the first update as soon as it comes, and the
        // main looper delivers it on the UI thread.
        locationManager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper())
        removeOnDestroy(updates)
    }

    private fun removeOnDestroy(updates: LocationListener) {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // These callbacks hear every activity of the application, so only this activity's
                // destruction counts.
                if (a !== activity) return
                locationManager.removeUpdates(updates)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    private fun deliver(location: Location) {
        // The locality is preferred over the first address line. No result, or an IOException from
        // the geocoder, leaves the address null.
        val address = try {
            @Suppress("DEPRECATION")
            Geocoder(activity).getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.let { it.locality ?: it.getAddressLine(0) }
        } catch (e: IOException) {
            null
        }
        listener?.onLocationPicked(LatLng(location.latitude, location.longitude), address)
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 124
    }
}
