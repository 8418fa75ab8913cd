package com.velsazo.mijnstucommapp.models.navigation

import com.velsazo.deltion.R

/** An entry of the bottom bar or the More menu, built from a config menu module. */
data class NavigationItem(
    var navId: Int,
    val title: String,
    val rootPageId: String?,
    val moduleKey: String,
    var badgeCount: Int = 0
) {
    /** The module's menu icon. */
    val icon: Int get() = com.velsazo.mijnstucommapp.data.config.MenuItem.getItem(moduleKey).icon

    fun isDynamicContent(): Boolean =
        navId == R.id.CustomerDynamicContent || navId == R.id.EducationDynamicContent
}

/** True for the items that open a dynamic content page (they carry a root page id). */
fun isDynamicContent(item: NavigationItem): Boolean = item.isDynamicContent()
