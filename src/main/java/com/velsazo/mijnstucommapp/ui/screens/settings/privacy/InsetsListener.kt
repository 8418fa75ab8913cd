package com.velsazo.mijnstucommapp.ui.screens.settings.privacy

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a view's content clear of the navigation bar: its bottom padding becomes its own padding
 * plus the bottom system inset.
 */
class InsetsListener : OnApplyWindowInsetsListener {
    private var basePadding: Int? = null

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val base = basePadding ?: view.paddingBottom.also { basePadding = it }
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, base + bottom)
        return insets
    }
}
