package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.staff.tabs.LecturerTab
import app.util.ResourceUtils

class ConfigProviderLecturerInfo : BaseConfigProvider() {

    /**
     * Checks whether only the Absent tab is active.
     *
     * @return True if only the Absent tab is active.
     */
    private val onlyHasAbsentTab: Boolean
        get() {
            val activeTabs = activeTabs
            // True only when absent lecturers are enabled and all lecturers are not. The fallback
            // INFO tab never makes this true.
            return activeTabs.size == 1 && activeTabs.first() === LecturerTab.ABSENT
        }

    /**
     * Get whether the user may see the "absent lecturers" data.
     *
     * @return Whether to show the absent lecturers tab.
     */
    private val showAbsentLecturersTab: Boolean
        get() = getBooleanWithVisibilityCheck(KEY_HAS_ABSENT_LECTURERS)

    /**
     * Get whether the user may see the general lecturer data.
     *
     * @return Whether to show the general tab.
     */
    private val showAllLecturersTab: Boolean
        get() = getBooleanWithVisibilityCheck(KEY_HAS_ALL_LECTURERS)

    fun areTabsEnabled(): Boolean {
        // Tabs appear only when both flags are on. The fallback single INFO tab gives false.
        return activeTabs.size > 1
    }

    /**
     * Get the active tabs.
     *
     * @return The active tabs.
     */
    val activeTabs: List<LecturerTab>
        get() {
            // The order is INFO then ABSENT. Pager positions index into this order in
            // getSelectedLecturerTab.
            val activeTabs = mutableListOf<LecturerTab>()
            if (showAllLecturersTab) {
                activeTabs.add(LecturerTab.INFO)
            }
            if (showAbsentLecturersTab) {
                activeTabs.add(LecturerTab.ABSENT)
            }
            // Use the general tab in case no tabs are active
            if (activeTabs.isEmpty()) {
                // The list is never empty. With both flags off, INFO is the only tab.
                activeTabs.add(LecturerTab.INFO)
            }
            return activeTabs
        }

    /**
     * Get the title for the lecturers screen.
     *
     * @return The absent title if only the Absent tab is active, the general title otherwise.
     */
    val lecturerTitle: String
        get() = if (onlyHasAbsentTab) {
            ResourceUtils.getString(R.string.fragment_title_lecturers_info_absent)
        } else {
            ResourceUtils.getString(R.string.fragment_title_lecturers_info_general)
        }

    val requestedDetailScreenFields: List<String>
        get() = listOf(*ResourceUtils.getStringArray(R.array.lecturer_info_fields))

    /**
     * Get the selected lecturer tab based on the position from the pager.
     *
     * @param position The position from the tab that was selected.
     * @return The active tab at the given position.
     */
    fun getSelectedLecturerTab(position: Int): LecturerTab {
        // The position must be within 0 until activeTabs.size, or the list throws. The list is
        // rebuilt from config on each call.
        return activeTabs[position]
    }

    fun shouldLecturerImagesBeShown(): Boolean {
        return ResourceUtils.getBoolean(R.bool.lecturer_info_show_image)
    }

    fun shouldShowLecturerAbbreviation(): Boolean {
        return getBooleanWithVisibilityCheck(SHOW_ABBREVIATION)
    }

    fun shouldShowLecturerFaculty(): Boolean {
        return getBooleanWithVisibilityCheck(SHOW_FACULTY)
    }

    fun showCallButton(): Boolean {
        return getBooleanWithVisibilityCheck(SHOW_PHONE_FIELD)
    }

    fun showEmailButton(): Boolean {
        return getBooleanWithVisibilityCheck(SHOW_EMAIL_FIELD)
    }

    override fun moduleName(): String {
        return "staffmembers"
    }

    companion object {

        const val MAX_ABBREVIATION_SIZE = 3

        /**
         * Config flag to check whether the general lecturer tab information is allowed to be shown.
         */
        private const val KEY_HAS_ALL_LECTURERS = "has_all_lecturers"

        /**
         * Config flag to check whether the absent lecturer tab information is allowed to be shown.
         */
        private const val KEY_HAS_ABSENT_LECTURERS = "has_absent_lecturers"

        /**
         * These keys are camelCase, unlike the snake_case keys above. They are passed to the
         * config lookup as written.
         */
        private const val SHOW_ABBREVIATION = "showAbbreviation"

        private const val SHOW_FACULTY = "showFaculty"

        private const val SHOW_PHONE_FIELD = "showPhoneField"

        private const val SHOW_EMAIL_FIELD = "showEmailField"
    }
}
