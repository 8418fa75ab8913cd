/*
 * Holds the highlights shown on the what's-new screen and maps each highlight's module to an icon.
 * markHighlightsSeen stores the highlight ids as seen, then navigates to Main and fires the splash
 * event.
 */
package com.velsazo.mijnstucommapp.ui.screens.whats_new

import androidx.lifecycle.MutableLiveData
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import app.ui.base.NavigationViewModel
import app.data.repository.FeatureHighlightStore

class WhatsNewViewModel : NavigationViewModel() {
    private val featureTracker = FeatureHighlightStore()

    val highlights = MutableLiveData<List<FeatureHighlight>>()

    private val menuItems = ConfigProviderMenuItems()

    fun getIconForFeature(item: FeatureHighlight): Int {
        return menuItems.getIconFromModuleName(item.module)
    }

    fun markHighlightsSeen() {
        // With no highlights set, nothing is stored, but navigation still happens.
        highlights.value?.run {
            featureTracker.markHighlightsSeen(map { it.id.toString() }.toSet())
        }

        navigateToScreen(R.id.Main)
        splashEvents.call()
    }
}
