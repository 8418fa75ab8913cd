package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.config.ConfigModule

/** A config provider of a module whose pages are dynamic content. */
abstract class DefaultConfigProviderDynamicContent : BaseConfigProvider() {
    abstract val dynamicContentFragmentTitle: String

    abstract val menuDynamicContentModule: ConfigModule?
}
