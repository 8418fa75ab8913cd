package app.util

import android.graphics.Typeface

import com.velsazo.deltion.R

/**
 * Provides utility methods to get fonts.
 */
object AppFonts : BaseAppUtils() {
    /**
     * Both typefaces load once, when the object is first initialised, from "fonts/" plus a file
     * name held in string resources. If an asset is missing, that initialisation throws.
     */
    private val robotoSlabRegularTypeface = Typeface.createFromAsset(
        context.assets,
        "fonts/${getString(R.string.robotoslab_regular)}"
        )
    private val robotoSlabLightTypeface= Typeface.createFromAsset(
            context.assets,
            "fonts/${getString(R.string.robotoslab_light)}"
    )

    /**
     * Gets the robotoslab regular [Typeface].
     *
     * @return Roboto Slab Regular [Typeface]
     */
    @JvmStatic
    val robotoSlabRegular: Typeface
        get() = robotoSlabRegularTypeface

    /**
     * Gets the robotoslab light [Typeface].
     *
     * @return Roboto Slab Light [Typeface]
     */
    @JvmStatic
    val robotoSlabLight: Typeface
            get() = robotoSlabLightTypeface
}
