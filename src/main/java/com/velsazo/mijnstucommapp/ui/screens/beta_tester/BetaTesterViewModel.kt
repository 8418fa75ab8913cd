/*
 * Builds a beta-test link from a prefix string resource and the app's version name, then opens it
 * in a custom tab.
 */
package com.velsazo.mijnstucommapp.ui.screens.beta_tester

import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import app.util.CommonIntentsUtils
import app.util.PackageUtils
import app.util.ResourceUtils

class BetaTesterViewModel : NavigationViewModel() {

    fun openBetaTestPage() {
        // The version name is appended directly after the prefix, with no separator added here.
        val link = ResourceUtils.getString(R.string.google_play_beta_test_prefix_url) + PackageUtils.getVersionName()
        CommonIntentsUtils.openWebsiteInCustomTab(link)
    }
}
