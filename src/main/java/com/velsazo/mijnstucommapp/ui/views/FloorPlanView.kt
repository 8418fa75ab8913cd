package com.velsazo.mijnstucommapp.ui.views

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util.Logger
import java.io.IOException

/**
 * Shows a floor plan image from the app's assets ("file:///android_asset/..." or
 * "asset:///..."), fitted to the view, its colours inverted in dark mode. [maxZoom] is the zoom
 * limit the screen asks for; this plain viewer offers no zoom gesture.
 */
class FloorPlanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    var maxZoom = 1f

    /** The asset path of the image shown, or null. */
    var assetPath: String? = null
        private set

    fun reset() {
        setImageDrawable(null)
        colorFilter = null
        assetPath = null
    }

    fun loadImage(uri: String): Loader = Loader(uri)

    inner class Loader(private val uri: String) {
        private var darkMode = false

        fun setDarkMode(darkMode: Boolean): Loader = apply { this.darkMode = darkMode }

        fun start() {
            val path = Uri.parse(uri).path?.removePrefix("/android_asset")?.trimStart('/') ?: return
            try {
                context.assets.open(path).use { setImageBitmap(BitmapFactory.decodeStream(it)) }
                assetPath = path
                colorFilter = if (darkMode) ColorMatrixColorFilter(INVERT) else null
            } catch (e: IOException) {
                Logger.logError("FloorPlanView_start() - no floor plan at $uri", e)
            }
        }
    }

    companion object {
        private val INVERT = ColorMatrix(floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f
        ))
    }
}
