/*
 * Reads two image-hiding flags for the events screens straight from boolean resources, not from
 * the events module config that moduleName names.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.ResourceUtils

class ConfigProviderEvents : BaseConfigProvider() {

    fun shouldHideEventDetailImage(): Boolean {
        return ResourceUtils.getBoolean(R.bool.hide_events_detail_image)
    }

    fun shouldHideEventsOverviewImages(): Boolean {
        return ResourceUtils.getBoolean(R.bool.hide_events_overview_images)
    }

    override fun moduleName(): String {
        return "events"
    }
}
