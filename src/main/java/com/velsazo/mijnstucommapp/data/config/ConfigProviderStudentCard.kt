/*
 * Works out which student card tabs to show from the "person_identification" module config, then
 * answers tab count, index and lookup questions against that list. Every member that needs the
 * tabs reads studentCardTabsThatNeedToBeShown, which rebuilds the list from config on each access
 * and does not cache it. Tab order always follows the declaration order of TabPageType.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.ResourceUtils
import app.studentcard.TabPageType

class ConfigProviderStudentCard : BaseConfigProvider() {

    override fun moduleName(): String = "person_identification"

    /**
     * The library card tab is checked with the call's own default, and every other tab with
     * default true. If no tab qualifies, STUDENT_CARD is added, so the list is never empty and
     * amountOfTabs is at least one.
     */
    val studentCardTabsThatNeedToBeShown: List<TabPageType>
        get() {
            val tabs = ArrayList<TabPageType>()

            for (tabPageType in TabPageType.values()) {
                if (tabPageType.configKey == TabPageType.STUDENT_LIBRARY_CARD.configKey) {
                    if (getBooleanWithVisibilityCheck(tabPageType.configKey)) {
                        tabs.add(tabPageType)
                    }
                } else if (getBooleanWithVisibilityCheck(tabPageType.configKey, default = true)) {
                    tabs.add(tabPageType)
                }
            }

            //there always needs to be one page
            if (tabs.isEmpty()) {
                tabs.add(TabPageType.STUDENT_CARD)
            }

            return tabs
        }

    /**
     * Compares by identity, which matches equality for enum constants, and returns NO_TAB_FOUND
     * (-1) when the tab is not currently shown.
     */
    fun getIndexOfTabType(tabPageType: TabPageType): Int {
        var index = 0
        for (id in this.studentCardTabsThatNeedToBeShown) {
            if (id === tabPageType) {
                return index
            }

            index++
        }

        return NO_TAB_FOUND
    }

    /**
     * An index at or past the list size falls back to STUDENT_CARD; for example, with two shown
     * tabs, index 2 returns STUDENT_CARD.
     */
    fun getPageTypeOfTabIndex(index: Int): TabPageType {

        val tabs = this.studentCardTabsThatNeedToBeShown

        return if (tabs.size > index)
            tabs[index]
        else
            TabPageType.STUDENT_CARD
    }

    val amountOfTabs: Int
        get() = this.studentCardTabsThatNeedToBeShown.size

    val studentCardFieldsToHideWhenEmpty: Array<String>
        get() = ResourceUtils.getStringArray(R.array.student_card_hide_when_empty)

    /**
     * Returns true when any shown tab other than the library card exists; with only the library
     * card shown, the result is false.
     */
    fun containsPageThatUsesStudentCard(): Boolean {
        for (id in this.studentCardTabsThatNeedToBeShown) {
            if (id !== TabPageType.STUDENT_LIBRARY_CARD && getIndexOfTabType(id) != NO_TAB_FOUND) {
                return true
            }
        }

        return false
    }

    /**
     * Returns true only with two or more tabs, since the fallback in the tab list guarantees at
     * least one.
     */
    fun areTabsEnabled(): Boolean = amountOfTabs > 1

    /**
     * Should student pictures be shown?
     *
     * @return should student pictures be shown?
     */
    fun shouldShowStudentPhoto(): Boolean = getBooleanWithVisibilityCheck(key = "has_student_photo", default = true)

    /**
     * Should student's date of birth be shown?
     *
     * @return should student's date of birth be shown?
     */
    fun shouldShowStudentBirthDate(): Boolean = getBooleanWithVisibilityCheck(key = "has_birthdate", default = true)

    /**
     * Should student's barcode be shown?
     *
     * @return should student's barcode be shown?
     */
    fun shouldShowBarcodeOnStudentCard(): Boolean = getBooleanWithVisibilityCheck("has_barcode")

    companion object {
        const val NO_TAB_FOUND = -1
    }
}
