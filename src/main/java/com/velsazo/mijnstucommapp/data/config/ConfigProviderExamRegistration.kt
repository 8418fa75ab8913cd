/*
 * Exposes exam registration display options: the detail fields to show, taken in order from a
 * string array resource, and five toggles, each read through getBooleanWithVisibilityCheck under
 * the exam_registration module.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.ResourceUtils

class ConfigProviderExamRegistration : BaseConfigProvider() {

    val requestedDetailScreenFields: List<String>
        get() = listOf(*ResourceUtils.getStringArray(R.array.exam_registration_fields))

    fun shouldShowNotes(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_SHOW_NOTES)
    }

    fun shouldShowPeriods(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_SHOW_PERIODS)
    }

    fun shouldShowStudyTitle(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_SHOW_STUDY_TITLE)
    }

    fun shouldShowTabs(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_SHOW_TABS)
    }

    fun shouldUseGroupedPeriods(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_USE_GROUPED_PERIODS)
    }

    override fun moduleName(): String {
        return "exam_registration"
    }

    companion object {
        private const val KEY_SHOW_NOTES = "show_notes"

        private const val KEY_SHOW_PERIODS = "show_registration_period"

        private const val KEY_SHOW_STUDY_TITLE = "show_study_title"

        /**
         * The tab toggle is stored under has_tab, not under a show_ key like its neighbours.
         */
        private const val KEY_SHOW_TABS = "has_tab"

        private const val KEY_USE_GROUPED_PERIODS = "use_grouped_periods"
    }
}
