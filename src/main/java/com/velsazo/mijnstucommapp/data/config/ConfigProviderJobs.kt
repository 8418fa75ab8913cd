package com.velsazo.mijnstucommapp.data.config

/** The jobs module of the config. */
class ConfigProviderJobs : BaseConfigProvider() {
    override fun moduleName(): String = "jobs"

    /** The featured carousel above the list; shown unless the config turns it off. */
    fun showFeaturedJobsSection(): Boolean = getBooleanWithVisibilityCheck("show_featured_jobs", true)
}
