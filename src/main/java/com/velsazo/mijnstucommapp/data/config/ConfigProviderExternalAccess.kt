/*
 * Supplies external_access options. The optional ConfigHandler goes to BaseConfigProvider, and
 * @JvmOverloads gives Java a no-argument constructor.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import app.util.ResourceUtils

class ConfigProviderExternalAccess @JvmOverloads constructor(handler: ConfigHandler? = null) : BaseConfigProvider(handler) {

    val loginHelpUrl: String
        get() = ConfigProviderSettings().urlSupport()

    fun shouldShowWalkthrough(): Boolean {
        // The walkthrough shows only when the stored preference and the walkthrough_active
        // resource are both true.
        return SharedPreferencesLocalStorage.getInstance().shouldWalkThroughBeShown() && ResourceUtils.getBoolean(R.bool.walkthrough_active)
    }

    override fun moduleName(): String {
        return "external_access"
    }
}
