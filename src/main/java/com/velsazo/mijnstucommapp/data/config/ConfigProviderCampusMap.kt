package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.campus_map.Floor

/**
 * Reads the "campus_map" config module: each sub-module is a building (values "title" and
 * "subtitle", string resource names), whose sub-modules are its floors (values "title" and
 * "image", the floor plan's asset URI). Nothing is shown while the module is not visible.
 */
class ConfigProviderCampusMap : BaseConfigProvider() {

    override fun moduleName(): String = "campus_map"

    val buildings: List<Building>
        get() {
            val module = getModule()
            if (!isVisible(module)) return emptyList()
            return module.modules().map { building ->
                Building(
                    building.value("title") ?: "",
                    building.value("subtitle") ?: "",
                    building.modules().map { floor -> Floor(floor.value("title") ?: "", floor.value("image") ?: "") }
                )
            }
        }
}
