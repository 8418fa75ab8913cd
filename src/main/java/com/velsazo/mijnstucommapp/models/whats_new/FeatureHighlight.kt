/*
 * Lets a feature highlight pass between Android components by writing its four fields to a parcel
 * and reading them back.
 */
package com.velsazo.mijnstucommapp.models.whats_new

import android.os.Parcel
import android.os.Parcelable

/** A new feature shown on the What's New screen; [module] is the config module it belongs to. */
data class FeatureHighlight(
    val id: Int = 0,
    val module: String = "",
    val title: String = "",
    val description: String = ""
) : Parcelable {
    /**
     * The write order (id, module, title, description) must match the read order in
     * createFromParcel; changing one without the other mixes up the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(module)
        dest.writeString(title)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeatureHighlight> {
        /**
         * A null string read back becomes empty, keeping the fields non-null.
         */
        override fun createFromParcel(source: Parcel) =
            FeatureHighlight(source.readInt(), source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int) = arrayOfNulls<FeatureHighlight>(size)
    }
}
