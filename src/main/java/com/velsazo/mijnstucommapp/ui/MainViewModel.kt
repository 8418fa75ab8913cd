package com.velsazo.mijnstucommapp.ui

import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsazo.deltion.BuildConfig
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.data.config.ConfigProviderWebMail
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.models.navigation.isDynamicContent
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import app.data.repository.BuddyRepository
import app.data.repository.FeatureHighlightStore
import app.data.repository.LoginViewModel
import app.data.repository.ModuleStore
import app.data.repository.StatusMessageViewModel
import app.model.Badge
import network.NetworkResponse
import app.util.CommonIntentsUtils
import app.util.DarkModeManager
import app.util.ResourceUtils
import app.util.TimeZoneUtils
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent

/**
 * MainViewModel
 *
 * Manages bottom navigation menu items and menu navigation.
 *
 * This viewModel provides:
 * - Menu items for the UI layer
 * - Menu navigation logic (onNavigationItemSelected)
 * - Initial data loading trigger via [start]
 * - Data refresh via [refreshData]
 * - Back press logic via [onBackPressed]
 *
 * Responsibilities:
 * - Expose menu items from [ConfigProviderMenuItems]
 * - Update menu item badges for notifications and surveys
 * - Handle menu navigation
 * - Open webmail in custom tab from the menu
 * - Trigger initial data load
 * - Handle graceful app exit on double back press
 * - Register device after user info is loaded
 * - Check backend version
 * - Check buddy account status
 * - Show open beta dialog on first launch
 * - Monitor status messages and show dialogs
 * - Monitor survey state changes and show feedback dialogs
 */
class MainViewModel : NavigationViewModel() {

    companion object {

        /**
         * Delay in milliseconds before resetting the back press flag.
         *
         * This is the window during which a second back press will exit the app.
         * After 2 seconds, the user must press back twice again to exit.
         */
        private const val DOUBLE_BACK_PRESS_DELAY_MS = 2000L
    }

    /**
     * Event triggered when the app should exit (double back press).
     */
    val exitEvent = SingleLiveEvent<Boolean>()

    /**
     * Event carrying a survey that was postponed by the user.
     */
    val surveyEvent = SingleLiveEvent<Survey>()

    /**
     * Flag indicating if the back button was pressed once.
     *
     * Used to implement double back press to exit behavior.
     * First press sets this to true, second press within window exits.
     */
    private var backPressedOnce = false
    /**
     * This is true while one of this class's dialogs is on screen. It blocks the pending-dialog
     * chain until the dialog's action clears it.
     */
    private var dialogShowing = false

    /**
     * Repository for user info, backend version and device registration.
     */
    private val repository = LoginViewModel()

    /**
     * Used to mark the timezone notice as shown.
     */
    private val timezoneNotice = ModuleStore()

    /**
     * ViewModel for managing status messages.
     */
    private val statusMessages = StatusMessageViewModel()

    private val menuConfig = ConfigProviderMenuItems()

    /**
     * Repository for feature highlights shown on the "What's New" screen.
     */
    private val featureHighlights = FeatureHighlightStore()

    /**
     * Buddy repository for checking and managing buddy account status.
     */
    private val buddyStatus = BuddyRepository()

    /**
     * This is only meaningful after buildSurveyProgressText has run with surveyIndex at 1.
     */
    private var surveyTotal = 0
    /**
     * The 1-based position of the next survey dialog in the current cycle.
     */
    private var surveyIndex = 1

    @JvmField
    val whatsNewHighlights = MutableLiveData<ArrayList<FeatureHighlight>>()
    /**
     * The secondary view is visible only for a non-empty highlight list.
     */
    private val featureHighlightsObserver = Observer<ArrayList<FeatureHighlight>> { items ->
        secondaryVisible.value = items.isNotEmpty()
    }

    init {
        // observeForever needs no lifecycle owner. The observer gets every value set on
        // whatsNewHighlights for as long as it stays registered.
        whatsNewHighlights.observeForever(featureHighlightsObserver)
    }

    /**
     * Get bottom navigation menu items.
     *
     * @return List of navigation menu items for the bottom navigation bar
     */
    fun getBottomNavigationItems(): List<NavigationItem> {
        return menuConfig.getBottomNavigationItems()
    }

    /**
     * Get "More" menu items.
     *
     * @return List of navigation menu items for the "More" menu
     */
    fun getMoreMenuItems(): List<NavigationItem> {
        return menuConfig.getMoreMenuItems()
    }

    /**
     * Checks if a menu item is dynamic content.
     */
    fun isDynamicMenuItem(menuItem: MenuItem): Boolean {
        // A menu item that matches no bottom navigation item is treated as not dynamic.
        val navItem = getBottomNavigationItems().firstOrNull { it.navId == menuItem.itemId }
        return navItem != null && isDynamicContent(navItem)
    }

    /**
     * Entry point for ViewModel initialization.
     *
     * Loads user info and backend version, checks buddy status and updates the survey badge.
     */
    fun start() {
        loadUserInfo()
        loadBackendVersion()
        checkBuddyStatus()
        trackSurveyCount()
    }

    /**
     * Asks the repository to refresh its data.
     */
    fun refreshData() {
        loadUserInfo()
    }

    /**
     * Handle bottom navigation item selection.
     *
     * Navigates to the corresponding screen based on menu selection.
     * An item without a navigation id opens webmail in a custom tab when it is the webmail item.
     *
     * Note: BuddyProfile navigation requires special handling because the destination
     * varies based on buddy status (BuddyProfile for active users, BuddyStart for inactive).
     *
     * @param menuItem The selected menu item
     * @param reselect Whether the item was already selected (tab reselection)
     */
    fun onNavigationItemSelected(menuItem: MenuItem, reselect: Boolean) {
        var navId = menuItem.itemId
        val webMailConfig = ConfigProviderWebMail()

        // Items without a navigation id: opens webmail in custom tab
        if (navId == 0) {
            val webMailTitle = ResourceUtils.getString(R.string.menu_web_mail)
            if (menuItem.title == webMailTitle) {
                CommonIntentsUtils.openWebsiteInCustomTab(webMailConfig.webMailUrl)
            }
            return
        }

        // For BuddyProfile tab ID, use BuddyProfile for active users or BuddyStart for inactive
        if (navId == R.id.BuddyProfile) {
            // Only the BuddyProfile id is remapped. The choice depends on the flag last set by
            // checkBuddyStatus.
            navId = if (buddyStatus.isBuddyProfileEnabled()) {
                R.id.BuddyProfile
            } else {
                R.id.BuddyStart
            }
        }

        // Check if this is a dynamic content item
        val clickedItem = getBottomNavigationItems().firstOrNull { it.title == menuItem.title }
        val isDynamic = clickedItem != null && isDynamicContent(clickedItem)

        if (isDynamic) {
            // Dynamic content passes its root page id as parameter
            if (clickedItem != null) {
                // Dynamic items navigate to their configured navId, so the buddy remapping above
                // does not apply to them.
                navigateToScreen(clickedItem.navId, true, "root_page_id", clickedItem.rootPageId)
            }

            // Manually update bottom navigation selection for dynamic items
            if (!reselect) {
                menuItem.isChecked = true
            }
            return
        }
        navigateToScreen(navId, reselect)
    }

    /**
     * Handle back button press.
     *
     * Implements double back press to exit behavior:
     * - First press: Sets flag and shows toast message
     * - Second press within [DOUBLE_BACK_PRESS_DELAY_MS]: Triggers [exitEvent]
     *
     * The flag is automatically reset after the delay period.
     */
    fun onBackPressed() {
        if (backPressedOnce) {
            exitEvent.value = true
        } else {
            backPressedOnce = true
            tabSelection.value = R.string.toast_press_again_to_exit_app
            // The reset runs on the main looper, so backPressedOnce is only changed on the main
            // thread.
            Handler(Looper.getMainLooper()).postDelayed(
                { backPressedOnce = false },
                DOUBLE_BACK_PRESS_DELAY_MS
            )
        }
    }

    /**
     * Load user info from repository.
     *
     * Fetches user information from the backend. If successful, handles the user info.
     * If unauthorized (401), handles the session expiration.
     */
    private fun loadUserInfo() {
        repository.fetchUserInfoWithCallback { networkResponse ->
            if (networkResponse.error == null && networkResponse.data != null) {
                handleUserInfo(networkResponse)
            } else if (networkResponse.error != null && networkResponse.error.statusCode == 401) {
                scheduleSplashNavigation()
            }
        }
    }

    /**
     * Handle successful user info response.
     *
     * Saves user info locally, registers the device, updates the notification badge,
     * loads feature highlights and shows pending dialogs.
     *
     * @param response The user information response from the backend
     */
    private fun handleUserInfo(response: NetworkResponse<UserInfo>) {
        val userInfo = response.data
        repository.saveUserInfo(userInfo)
        repository.ensureDeviceRegistered()

        // Update notification badge on navigation bar
        sharedHelper.updateBadge(
            Badge("notification_center", userInfo.notificationsUnread),
            false
        )
        // Highlights are requested before the dialog chain starts. Both may navigate, and which
        // screen appears depends on when the highlights callback runs.
        observeFeatureHighlights()
        showPendingDialogs()
    }

    /**
     * Load and save backend version from repository.
     *
     * Fetches version information from the backend and saves it locally.
     * Only saves if successful (no network errors and data available).
     */
    private fun loadBackendVersion() {
        repository.fetchBackendVersionWithCallback {
            if (it.error == null && it.data != null) {
                repository.saveBackendVersion(it.data)
            }
        }
    }

    /**
     * Checks the buddy account status.
     *
     * Only executes if the buddy menu item is visible in config.
     * A successful response with a status other than 204 disables the buddy profile;
     * any other result enables it.
     */
    private fun checkBuddyStatus() {
        val menuItems = menuConfig.getVisibleMenuModulesFromConfig()
        // The buddy check runs only when a visible module with this name exists. Otherwise the
        // enabled state is left as it was.
        val buddyMenuItem = menuItems.find { it.name() == "buddy_profile" }

        if (buddyMenuItem != null) {
            buddyStatus.checkBuddyAccount { response ->
                if (response.error == null && response.rawResponse.code != 204) {
                    buddyStatus.disableBuddyProfile()
                } else {
                    buddyStatus.enableBuddyProfile()
                }
            }
        }
    }

    private fun showOpenBetaDialogIfNeeded() {
        // Show "open beta" dialog only for open beta builds on the first app launch.
        // Additionally, reset the "has shown" flag for all non-beta builds,
        // so we're making sure that if the app was previously installed as an open beta version,
        // this flag will be reset to false and a new "open beta" dialog will be shown
        // on every open beta version update
        val isOpenBetaAndNotShownYet: Boolean = BuildConfig.BUILD_TYPE == "openbeta" && !SharedPreferencesLocalStorage.getInstance().isOpenBetaDialogShown()
        if (isOpenBetaAndNotShownYet) {
            showOpenBetaDialog()
            // The flag is stored as soon as the dialog is requested, not when it is confirmed, so
            // the re-run after OK skips this dialog.
            SharedPreferencesLocalStorage.getInstance().setOpenBetaDialogIsShown()
        } else if (BuildConfig.BUILD_TYPE != "openbeta") {
            // Every launch of a non-openbeta build clears the flag. A later openbeta install then
            // shows the dialog once again.
            SharedPreferencesLocalStorage.getInstance().resetOpenBetaDialogIsShown()
        }
    }

    private fun observeStatusMessages() {
        // The same number is passed to markAsSeen when a message is acknowledged. Keep both values
        // equal.
        statusMessages.requestStatusMessage(2) { message ->
            showStatusMessageDialog(message)
        }
    }

    private val surveyChangeListener: (Survey) -> Unit = { survey ->
        trackSurveyCount()
        // Like every step of the chain, the prompt waits while another dialog is showing.
        if (survey.state === SurveyState.OPEN && !dialogShowing) {
            if (survey.isRequired) {
                showRequiredSurveyDialog(survey, buildSurveyProgressText())
            } else {
                showOptionalSurveyDialog(survey, buildSurveyProgressText())
            }
        }
    }

    private fun observeSurveyChanges() {
        ModuleStore.addSurveyChangeListener(surveyChangeListener)
    }

    override fun onCleared() {
        super.onCleared()
        ModuleStore.removeSurveyChangeListener(surveyChangeListener)
    }

    /**
     * Updates the survey badge with the number of open surveys, or clears it when there are none.
     */
    private fun trackSurveyCount() {
        // Zero open surveys gives a null count, which clears the badge instead of showing 0.
        val surveyCount = if (ModuleStore.getOpenSurveys().size > 0) ModuleStore.getOpenSurveys().size else null
        sharedHelper.updateBadge(Badge("survey", surveyCount), false)
    }

    /**
     * Loads the feature highlights and hands them to [showFeatureHighlights].
     */
    private fun observeFeatureHighlights() {
        featureHighlights.loadHighlights { highlights ->
            showFeatureHighlights(highlights)
        }
    }

    private fun showFeatureHighlights(highlights: List<FeatureHighlight>) {
        if (highlights.isNotEmpty()) {
            if (featureHighlights.shouldShowHighlights()) {
                // Highlights go to the What's New screen only when the store allows it. Otherwise
                // they are marked seen without being shown.
                navigateToScreen(R.id.WhatsNew, false, "FEATURE_HIGHLIGHTS", ArrayList(highlights))
            } else {
                val highlightIds = highlights.map { it.id.toString() }
                // Ids are compared as strings, and duplicates collapse in the set.
                featureHighlights.markHighlightsSeen(highlightIds.toSet())
            }
        }
    }

    /**
     * Displays an "open beta" dialog.
     *
     * The dialog is flagged as shown to prevent multiple displays.
     * On positive button press, clears the dialog and shows the next pending dialog.
     */
    private fun showOpenBetaDialog() {
        dialogShowing = true
        val dialog = ModalDialogBuilder()
        // The title and description templates take the app name as their arguments.
        val dialogTitle = String.format(
            ResourceUtils.getString(R.string.dialog_open_beta_title),
            ResourceUtils.getString(R.string.app_name)
        )
        dialog.setTitle(dialogTitle)
        val dialogMessage =
            ResourceUtils.getString(
                R.string.dialog_open_beta_description,
                ResourceUtils.getString(R.string.app_name),
                ResourceUtils.getString(R.string.app_name)
            )
        dialog.setMessage(dialogMessage)
        dialog.setPositiveButton(R.string.dialog_ok)
        dialog.setPositiveAction {
            clearDialogAndShowNext()
        }
        dialog.setCancelable(false)
        // The dialog cannot be cancelled, so the chain continues only through OK.
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog)
    }

    private fun showRequiredSurveyDialog(survey: Survey, surveyProgressText: String) {
        dialogShowing = true
        val dialog = ModalDialogBuilder()
        dialog.setTitle(ResourceUtils.getString(R.string.dialog_feedback_required) + " " + survey.popupTitle)
        dialog.setSubtitle(surveyProgressText)
        dialog.setMessage(survey.popupDescription)
        dialog.setHeaderColor(if (DarkModeManager.isDarkModeActive()) darkModeConfig.dialogBackgroundColor else colorsConfig.dialogHelperBackgroundColor)
        dialog.setIcon(R.drawable.ic_notification_bell)
        dialog.setCancelable(false)
        dialog.setNegativeButton(R.string.dialog_feedback_ok)
        // A required survey has a single button, and that button opens the survey. It cannot be
        // postponed or dismissed.
        dialog.setNegativeAction {
            openSurvey(survey)
        }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog)
    }

    private fun showStatusMessageDialog(statusMessage: StatusMessage) {
        dialogShowing = true
        val dialog = ModalDialogBuilder()
        dialog.setTitle(statusMessage.title)
        dialog.setMessage(statusMessage.description)
        dialog.setCancelable(false)
        dialog.setPositiveButton(R.string.dialog_ok)

        // Show button info if it exists
        val buttonInfo = statusMessage.buttonInfo
        // With button info, the extra button opens its URL and leaves the dialog flag set. Only
        // the positive button acknowledges the message.
        if (buttonInfo != null) {
            dialog.setButtonText(buttonInfo.description)
            dialog.setNegativeAction {
                CommonIntentsUtils.openWebsiteInCustomTab(buttonInfo.url)
            }
        }

        dialog.setPositiveAction {
            acknowledgeStatusMessage(statusMessage)
        }
        navigateToScreen(R.id.StatusMessage, false, "modal_dialog", dialog)
    }

    private fun showOptionalSurveyDialog(survey: Survey, surveyProgressText: String) {
        dialogShowing = true
        val dialog = ModalDialogBuilder()
        dialog.setTitle(survey.popupTitle)
        dialog.setSubtitle(surveyProgressText)
        dialog.setMessage(survey.popupDescription)
        dialog.setHeaderColor(if (DarkModeManager.isDarkModeActive()) darkModeConfig.dialogBackgroundColor else colorsConfig.dialogHelperBackgroundColor)
        dialog.setIcon(R.drawable.ic_notification_bell)
        dialog.setCancelable(false)
        dialog.setPositiveButton(R.string.dialog_feedback_yes)
        dialog.setPositiveAction {
            openSurvey(survey)
        }
        dialog.setNegativeButton(R.string.dialog_feedback_later)
        dialog.setNegativeAction {
            skipSurvey(survey)
        }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog)
    }

    private fun showTimezoneDialog(currentTimezone: String, previousTimezone: String) {
        dialogShowing = true
        val dialog = ModalDialogBuilder()
        dialog.setTitleRes(R.string.dialog_timezone_title)
        val dialogMessage =
            ResourceUtils.getString(R.string.dialog_timezone_message, previousTimezone, currentTimezone)
        dialog.setMessage(dialogMessage)
        dialog.setPositiveButton(R.string.dialog_ok)
        dialog.setPositiveAction {
            clearDialogAndShowNext()
        }
        dialog.setCancelable(false)
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog)
    }

    /**
     * Displays pending dialogs in priority order.
     *
     * Dialog priority (first to last):
     * 1. Open beta dialog (if conditions met)
     * 2. Timezone change notification
     * 3. Status messages
     * 4. Survey feedback prompts
     */
    private fun showPendingDialogs() {
        // Each step re-checks the flag because the step before may have just opened a dialog.
        // Acknowledging a dialog re-runs this whole chain from the top, so earlier steps must not
        // show their dialog a second time.
        if (!dialogShowing) showOpenBetaDialogIfNeeded()
        if (!dialogShowing) showTimezoneDialogIfNeeded()
        if (!dialogShowing) observeStatusMessages()
        // This runs on every pass of the chain that reaches it, including passes started by
        // clearDialogAndShowNext. Each such pass calls addSurveyChangeListener again, which hands
        // the listener the next open survey.
        if (!dialogShowing) observeSurveyChanges()
    }

    private fun showTimezoneDialogIfNeeded() {
        if (TimeZoneUtils.isUserTimeZoneDifferent() && !timezoneNotice.isTimezoneNoticeShown()) {
            showTimezoneDialog(TimeZoneUtils.deviceTimeZoneId, TimeZoneUtils.userTimeZone?.id.orEmpty())
            // Marked as shown right away, so the chain re-run after OK does not show the timezone
            // dialog again.
            timezoneNotice.markTimezoneNoticeShown()
        }
    }

    private fun buildSurveyProgressText(): String {
        // The total is read only at the start of a cycle, so surveys that close mid-cycle do not
        // change the count shown in later subtitles.
        if (surveyIndex == 1) {
            surveyTotal = ModuleStore.getOpenSurveys().size
        }
        if (surveyTotal > 1) {
            val surveyProgressText =
                String.format(
                    ResourceUtils.getString(R.string.dialog_feedback_subtitle),
                    surveyIndex,
                    surveyTotal
                )
            // The index runs 1..surveyTotal and then wraps to 1. With 3 open surveys, successive
            // dialogs get the subtitle with 1, 2 and 3 of 3, and the next call starts over and
            // re-reads the total.
            surveyIndex = if (surveyIndex < surveyTotal) surveyIndex + 1 else 1
            return surveyProgressText
        }
        // With zero or one open survey, no progress subtitle is shown.
        return ""
    }

    private fun acknowledgeStatusMessage(statusMessage: StatusMessage) {
        statusMessages.setCooldownUntil(statusMessage, 2)
        clearDialogAndShowNext()
    }

    /**
     * Clears the current dialog flag and shows the next pending dialog if any.
     *
     * Called after the open beta, timezone and status message dialogs are acknowledged
     * and after an optional survey is postponed.
     */
    private fun clearDialogAndShowNext() {
        dialogShowing = false
        showPendingDialogs()
    }

    private fun skipSurvey(survey: Survey) {
        // Observers receive the survey before it is marked SKIPPED in ModuleStore.
        surveyEvent.value = survey
        ModuleStore.markSurvey(survey, SurveyState.SKIPPED)
        clearDialogAndShowNext()
    }

    private fun openSurvey(survey: Survey) {
        navigateToScreen(R.id.Survey, false, "survey_id", survey.id)
        // Opening a survey does not re-run the dialog chain. The flag is only cleared after the
        // platform's medium animation time, so new dialogs are not blocked once the survey screen
        // is up.
        Handler(Looper.getMainLooper()).postDelayed(
            { dialogShowing = false },
            ResourceUtils.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }
}
