package geo

import com.google.android.gms.maps.model.LatLng

/** Told the position the device is at, with its address when one is known. */
interface LocationSelectionListener {
    fun onLocationPicked(latLng: LatLng, address: String?)
}
