package com.velsazo.mijnstucommapp.data.config

import dashboard.InfoBox

/**
 * The dashboard module: its sub-modules, in config order, are the cards shown (timetable,
 * enrollment_progress, news, results); a card the user may not see or that is unknown is left out.
 */
class ConfigProviderDashboard : BaseConfigProvider() {
    override fun moduleName(): String = "dashboard"

    val visibleDashboardInfoBoxes: List<InfoBox>
        get() {
            if (!isEnabled()) return emptyList()
            return getModule().modules().filter { isVisible(it) }.mapNotNull { InfoBox.fromName(it.name()) }.distinct()
        }

    fun isFirstContentCard(infoBox: InfoBox): Boolean = visibleDashboardInfoBoxes.firstOrNull() == infoBox
}
