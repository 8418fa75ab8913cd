package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import app.util.ResourceUtils

class ConfigProviderEducation : DefaultConfigProviderDynamicContent() {

    /**
     * Override the dynamic content title in favour of the title specified in the menu item values.
     * If this is not declared, this fragment has the fragment resource title.
     */
    override val dynamicContentFragmentTitle: String
        get() {
            // The first visible menu module named "education", ignoring case, supplies the title.
            // Otherwise the education fragment title resource is used.
            for (menuModule in ConfigProviderMenuItems().getVisibleMenuModulesFromConfig()) {
                if (menuModule.name.equals(moduleName(), ignoreCase = true)) {
                    return ConfigProviderMenuItems().getTitleFromModule(menuModule)
                }
            }
            return ResourceUtils.getString(R.string.fragment_title_education)
        }

    override val menuDynamicContentModule: ConfigModule?
        get() = getModule()

    override fun moduleName(): String {
        return "education"
    }
}
