package com.velsazo.mijnstucommapp.data.config

/** The news module: whether the overview shows the items' images and subtitles. */
class ConfigProviderNews : BaseConfigProvider() {
    override fun moduleName(): String = "news"

    fun shouldShowNewsOverviewImages(): Boolean = getBooleanWithVisibilityCheck("show_images", true)

    fun shouldShowSubtitleInOverview(): Boolean = getBooleanWithVisibilityCheck("show_subtitle", false)
}
