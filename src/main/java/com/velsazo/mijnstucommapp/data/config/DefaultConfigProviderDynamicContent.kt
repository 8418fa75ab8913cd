package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.config.ConfigModule

/** A config provider of a module whose pages are dynamic content. */
abstract class DefaultConfigProviderDynamicContent : BaseConfigProvider() {
    abstract val dynamicContentFragmentTitle: String

    abstract val menuDynamicContentModule: ConfigModule?

    /** The page whose content the module shows, or null when the config names none. */
    val rootPageId: String?
        get() = getStringWithVisibilityCheck("root_page_id").ifEmpty { null }

    /** The backend that serves the pages: "explorer" (the user backend) or else the CMS. */
    val apiServiceToUse: String
        get() = getStringWithVisibilityCheck("api_service")
}
