/*
 * Holds campus map state shared by the overview and detail screens. Building data comes from
 * ConfigProviderCampusMap. Opening a floor stores the building and floor index, then navigates to
 * the detail screen. Title, image and multi-floor streams are derived from that building and
 * index.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.util.DimensionUtils

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCampusMap
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.campus_map.Floor


class CampusMapViewModel : NavigationViewModel() {

    private val currentBuilding = MutableLiveData<Building>()
    val floorIndex = SingleLiveEvent<Int>()
    val floorSelectorIndex = SingleLiveEvent<Int>()

    private val configProvider = ConfigProviderCampusMap()

    // Get the data from the ConfigProviderCampusMap.
    val buildings: List<Building> get() = configProvider.buildings

    /**
     * True only for buildings with two or more floors. Each access maps a new LiveData, so bind or
     * observe it once.
     */
    val isMultiFloor: LiveData<Boolean>
        get() = currentBuilding.map { building -> building?.floors != null && building.floors.size > 1 }

    init { floorIndex.value = 0 }

    fun runAction(runnable: Runnable?) {
        runnable?.run()
    }

    fun selectFloor(floor: Floor?) {
        // Falls back to 0 when no building is current or it has no floor list.
        floorIndex.value = currentBuilding.value?.floors?.indexOf(floor) ?: 0
    }

    fun openBuildingFloor(building: Building?, floor: Floor?) {
        // A building without a floor list is ignored and no navigation happens.
        if (building?.floors != null) {
            floorIndex.value = building.floors.indexOf(floor)
            currentBuilding.value = building

            navigateToScreen(R.id.action_Campus_to_CampusMapDetail, false, ARG_BUILDING, building)
        }
    }

    fun updateFloorSelector() {
        // Single-floor buildings get no selector event; the event carries the current floor index,
        // or 0 when it is unset.
        if (currentBuilding.value != null && currentBuilding.value?.floors != null && currentBuilding.value?.floors?.size!! > 1) {
            floorSelectorIndex.value = if (floorIndex.value != null) floorIndex.value!! else 0
        }
    }

    val buildingTitle: LiveData<Int>
        get() = currentBuilding.map { building -> resolveStringId(building!!.title) }

    /**
     * An index past the last floor, such as 2 with two floors, yields R.string.empty; floorImage
     * falls back to an empty path the same way.
     */
    val floorTitle: LiveData<Int>
        get() = LiveDataCombiner.combine(currentBuilding, floorIndex) { building, index ->
            if (building?.floors != null && building.floors.size > index!!) resolveStringId(building.floors[index].title) else R.string.empty
        }

    val floorImage: LiveData<String>
        get() = LiveDataCombiner.combine(currentBuilding, floorIndex) { building, index ->
            if (building?.floors != null && building.floors.size > index!!) building.floors[index].image else ""
        }

    fun resolveStringId(name: String?) = DimensionUtils.getIdentifier(name!!, R.string::class.java)

    companion object {
        const val ARG_BUILDING = "BUILDING"
    }
}
