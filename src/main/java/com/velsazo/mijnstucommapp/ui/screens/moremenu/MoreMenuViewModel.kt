/*
 * Holds the state and actions behind the more menu. navigationItems starts with the configured
 * more-menu items; refreshMenuItems rebuilds that list, dropping survey entries while ModuleStore
 * is empty, and then re-applies the latest badges. Badge counts and navigation ids are written
 * directly into the NavigationItem objects, so later clicks depend on earlier badge updates. The
 * remaining members expose config-provider flags, open external intents or navigate.
 */
package com.velsazo.mijnstucommapp.ui.screens.moremenu

import androidx.lifecycle.MutableLiveData
import app.data.repository.BuddyRepository
import app.data.repository.ModuleStore
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.util.AppEnvironment
import app.util.CommonIntentsUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMoreMenu
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettingsMenu
import com.velsazo.mijnstucommapp.data.config.ConfigProviderWebMail
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.models.navigation.isDynamicContent
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import app.model.Badge

class MoreMenuViewModel internal constructor(private val buddyRepository: BuddyRepository = BuddyRepository()) : NavigationViewModel() {

    /**
     * Set to true by the fragment after it forwards a "navigation_screen" argument once.
     */
    var navigatedViaBottomBar: Boolean = false

    private val menuItemsProvider = ConfigProviderMenuItems()
    private val settingsMenuProvider = ConfigProviderSettingsMenu()
    private val moreMenuProvider = ConfigProviderMoreMenu()

    /**
     * Fires once for each call; the fragment reacts by checking or requesting storage permission.
     */
    val permissionEvent = SingleLiveEvent<Any>()
    val appVersion: String = AppEnvironment.versionName
    /**
     * The initial value is the unfiltered list; survey filtering first applies on
     * refreshMenuItems.
     */
    val navigationItems: MutableLiveData<List<NavigationItem>> = MutableLiveData(menuItemsProvider.moreMenuItems)

    // Hides the survey entries while the module store holds no modules
    private fun filterSurveyItems() {
        var items: List<NavigationItem>? = menuItemsProvider.moreMenuItems
        if (ModuleStore.modules.isEmpty()) {
            // The match ignores case, so "Survey" and "SURVEY" are removed as well.
            items = items?.filter { !"survey".equals(it.moduleKey, ignoreCase = true) }
        }
        navigationItems.value = items
        // Re-applies the last known badges so counts stay current on the newly assigned list.
        sharedHelper.badgeUpdates().value?.let { applyBadges(it) }
    }

    fun sendEmailSupport() {
        CommonIntentsUtils.sendEmail(ConfigProviderSettings().emailSupport())
    }

    fun openWebsite() {
        CommonIntentsUtils.openWebsiteInCustomTab(moreMenuProvider.openWebsite())
    }

    fun showLogoutDialog() {
        val builder = ModalDialogBuilder()
        // When isHidden is true, only an informational dialog with an OK button is shown and no
        // logout action is attached.
        if (isHidden) {
            builder.setTitle(R.string.error_no_internet)
            builder.setMessage(R.string.error_internet_required)
            builder.setPositiveText(R.string.dialog_ok)
        } else {
            builder.setTitle(R.string.dialog_logout_title)
            builder.setMessage(R.string.dialog_logout_message)
            builder.setPositiveText(R.string.dialog_logout_ok)
            // Action for log out
            builder.setPositiveAction { scheduleSplashNavigation() }
            builder.setNegativeText(R.string.dialog_cancel)
        }
        // The builder is passed as the "modal_dialog" argument of the dialog destination.
        navigateToScreen(R.id.action_More_to_ModalDialog, false, "modal_dialog", builder)
    }

    fun onMenuItemClicked(navigationItem: NavigationItem) {
        // Ids above zero are treated as destinations; an id of -1 opens webmail, and any other
        // value is only logged.
        if (navigationItem.navId > 0) {
            if (isDemoLogin && navigationItem.navId == R.id.Talent) {
                // The replacement is stored on the item itself, so it persists for later clicks.
                navigationItem.navId = R.id.TalentStart
            }
            // Replace Buddy screen id
            if (navigationItem.navId == R.id.BuddyProfile || navigationItem.navId == R.id.BuddyStart) {
                // Both buddy ids lead to the same choice, made again from the repository on every
                // click.
                navigationItem.navId = if (buddyRepository.isBuddyProfileEnabled()) R.id.BuddyProfile else R.id.BuddyStart
            }
            // Replace Survey screen id
            if ("survey" == navigationItem.moduleKey) {
                // Uses the count written by applyBadges: a count of 2 opens SurveyChooser, while 1
                // or 0 opens Survey.
                navigationItem.navId = if (navigationItem.badgeCount > 1) R.id.SurveyChooser else R.id.Survey
            }
            if (isDynamicContent(navigationItem)) {
                // Dynamic-content items also pass their rootPageId under "root_page_id".
                navigateToScreen(navigationItem.navId, false, "root_page_id", navigationItem.rootPageId)
            } else {
                navigateToScreen(navigationItem.navId, false)
            }
        } else {
            // Custom behavior for external webmail in the list
            if (isSpacerItem(navigationItem)) {
                CommonIntentsUtils.openWebsiteInCustomTab(ConfigProviderWebMail().webMailUrl)
            } else {
                logger.logError("${className}_onMenuItemClicked(): navigationitem: $navigationItem", IllegalStateException())
            }
        }
    }

    fun rateApp() {
        analytics.trackEvent("rate_app")
        CommonIntentsUtils.openHomeWebsite()
    }

    fun refreshMenuItems() {
        filterSurveyItems()
    }

    fun openSettings() {
        if (settingsMenuProvider.isEnabled()) {
            navigateToScreen(R.id.action_More_to_Settings, false)
        }
    }

    fun requestPermission() {
        permissionEvent.call()
    }

    fun applyBadges(badges: List<Badge>) {
        for (badge in badges) {
            // Every item whose moduleKey equals the badge's key gets its count, and a null count
            // becomes 0. Items without a matching badge keep their previous count, and when two
            // badges share a key the later one wins. No new value is posted, so observers of
            // navigationItems are not notified.
            navigationItems.value?.filter { item -> item.moduleKey == badge.moduleKey }
                    ?.forEach { item -> item.badgeCount = badge.count ?: 0 }
        }
    }

    fun isMenuEmpty(): Boolean {
        // A null list counts as not empty.
        return navigationItems.value?.isEmpty() == true
    }

    private fun isSpacerItem(navigationItem: NavigationItem) = navigationItem.navId == -1

    /**
     * @param navigationItem item to verify
     * @return true if badge count for the moduleKey is > 0 and tabbar badging is enabled
     */
    fun shouldShowBadge(navigationItem: NavigationItem): Boolean {
        // For example, a count of 3 gives true only when badging is enabled; a count of 0 always
        // gives false.
        return sharedHelper.isBadgingEnabled() && navigationItem.badgeCount > 0
    }

    fun shouldShowBetaTesterEntry(): Boolean {
        return moreMenuProvider.shouldShowBetaTester()
    }

    fun shouldShowFeedbackEntry(): Boolean {
        return moreMenuProvider.shouldShowFeedback()
    }

    fun shouldShowRateAppEntry(): Boolean {
        return moreMenuProvider.shouldShowRateApp()
    }

    fun isSettingsEnabled(): Boolean {
        return settingsMenuProvider.isEnabled()
    }

    fun shouldShowShareAppEntry(): Boolean {
        return moreMenuProvider.shouldShowShareApp()
    }

    override fun handleFirstLaunch() {
        finishEvents.call()
    }

    fun getBadgeText(navigationItem: NavigationItem): String {
        // Shown as the raw number, for example 12 becomes "12", with no upper cap.
        return navigationItem.badgeCount.toString()
    }

    fun shouldShowAboutSection(): Boolean {
        return moreMenuProvider.isAboutSectionEnabled
    }

    fun openBetaTester() {
        navigateToScreen(R.id.BetaTester)
    }

    fun showPermissionsDenied() {
        tabSelection.value = R.string.dialog_permissions_required_message
    }

    fun onStoragePermissionGranted() {
        // Reached either directly when permission is already held or from the fragment's
        // permission result.
        CommonIntentsUtils.shareApp()
    }

}
