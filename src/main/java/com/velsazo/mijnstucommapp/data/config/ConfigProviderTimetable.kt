/*
 * Reads the "timetable" module config. The subscription and search submodules are looked up once
 * at construction, with an EmptyModule when either is absent, so the related checks reduce to
 * whether that module is empty. Search type strings are also resolved once at construction, while
 * the remaining values are read from config or resources on every call.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import com.velsazo.mijnstucommapp.models.config.EmptyModule
import app.timetable.TimetableSearchType
import app.util.DimensionUtils
import app.util.ResourceUtils

class ConfigProviderTimetable : BaseConfigProvider() {

    override fun moduleName(): String = "timetable"

    /**
     * Assigned in init and never null, because a missing submodule becomes an EmptyModule.
     */
    private val timetableSubscriptionModule: ConfigModule
    private val timetableSearchModule: ConfigModule
    private val searchTypes: List<String>
    private val searchTypeNames: List<String>

    /**
     * Check if the tenant supports the timetable subscription feature.
     *
     * @return subscription supported
     */
    fun hasModuleTimetableSubscription(): Boolean =
        timetableSubscriptionModule.isEmpty().not()

    /**
     * Is timetable search options are configured.
     *
     * @return timetable search options
     */
    fun shouldShowSearchTimetableIcon(): Boolean =
            timetableSearchModule.isEmpty().not()

    /**
     * Types of timetable search.
     */
    fun getSearchTypes(): List<String> {
        return searchTypes
    }

    /**
     * Names of types of timetable search.
     */
    fun getSearchTypeNames(): List<String> {
        return searchTypeNames
    }

    fun shouldUseNewTimetableBackend(): Boolean =
        this.getBooleanWithVisibilityCheck("should_use_new_timetable")

    val calendarFirstDayOfWeek: Int
        get() = ResourceUtils.getInteger(R.integer.first_week_day)

    val requestedDetailScreenFields: List<String>
        get() = listOf(*ResourceUtils.getStringArray(R.array.event_fields))

    val hideWhenEmptyList: Array<String>
        get() = ResourceUtils.getStringArray(R.array.event_hide_when_empty)

    fun shouldDisplayHideScheduleFreeDaysSwitch(): Boolean =
            getBooleanWithVisibilityCheck("should_show_toggle_empty_days", true)

    fun shouldShowLecturersCard() = getBooleanWithVisibilityCheck("show_lecturers", default = true)

    /**
     * Shows a back button in the header of the timeline
     *
     * @return show a back button
     */
    fun shouldShowGoBackButton() = getBooleanWithVisibilityCheck("should_show_go_back_button", true)

    /**
     * Comes from a bundled resource flag rather than from the module config, unlike the
     * neighbouring checks.
     */
    fun shouldShowTimetableSubscriptionWizard(): Boolean =
            ResourceUtils.getBoolean(R.bool.timetable_wizard_active)

    /**
     * Runs at construction, so a provider reflects the config present when it was created. The
     * order of the assignments matters: searchTypes needs timetableSearchModule, and
     * searchTypeNames needs searchTypes.
     */
    init {
        timetableSubscriptionModule = module.modules().find {
            it.name() == "timetable_subscriptions"
        } ?: EmptyModule()

        timetableSearchModule = module.modules().find {
            it.name() == "timetable_search"
        } ?: EmptyModule()

        // Maps each search submodule name through TimetableSearchType to a string resource id,
        // then to that string. An empty search module gives an empty list.
        searchTypes = timetableSearchModule.modules().map {
            DimensionUtils.getStringResIdForEnum(it.name(), TimetableSearchType::class.java)
        }.map {
            ResourceUtils.getString(it)
        }

        // Feeds each string already resolved in searchTypes through the same enum lookup again and
        // resolves the resulting resource id to a string.
        searchTypeNames = searchTypes.map {
            DimensionUtils.getStringResIdForEnum(it, TimetableSearchType::class.java)
        }.map {
            ResourceUtils.getString(it)
        }
    }
}
