// Stand-in for the Places SDK's model classes (not served by the registries here): only the members the app calls.
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** One suggestion for a typed query: the place's id, its name (primary) and its address (secondary). */
class AutocompletePrediction(val placeId: String, private val primary: String, private val secondary: String) {
    fun getPrimaryText(style: CharacterStyle?): CharSequence = primary
    fun getSecondaryText(style: CharacterStyle?): CharSequence = secondary
    fun getFullText(style: CharacterStyle?): CharSequence = if (secondary.startsWith(primary)) secondary else "$primary, $secondary"
    override fun equals(other: Any?) = other is AutocompletePrediction && other.placeId == placeId
    override fun hashCode() = placeId.hashCode()
    override fun toString() = getFullText(null).toString()
}

/** A place with the fields a fetch asked for ([latLng] only when [Field.LAT_LNG] was asked). */
class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}

/** A rectangle that predictions are biased to. */
class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    fun contains(point: LatLng) = LatLngBounds(southwest, northeast).contains(point)

    companion object {
        @JvmStatic
        fun newInstance(bounds: LatLngBounds) = RectangularBounds(bounds.southwest, bounds.northeast)
    }
}
