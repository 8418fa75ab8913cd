package com.velsazo.mijnstucommapp.data.config

/** The app status module of the config. */
class ConfigProviderAppStatus : BaseConfigProvider() {
    override fun moduleName(): String = "app_status"
}
