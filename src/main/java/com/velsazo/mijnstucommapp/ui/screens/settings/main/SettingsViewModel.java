package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import androidx.lifecycle.MutableLiveData;

import app.ui.base.NavigationViewModel;
import app.ui.base.SingleLiveEvent;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettingsMenu;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.data.repository.PreferenceStore;

import org.apache.commons.lang3.StringUtils;

import app.util.CommonIntentsUtils;
import app.util.DarkModeManager;
import app.util.ResourceUtils;

/**
 * ViewModel for the Settings screen responsible for managing user preferences and app configuration.
 *
 * <h2>Responsibility</h2>
 * This ViewModel manages the settings screen's state and user interactions:
 * <ul>
 *   <li><b>Theme Management</b> - Handles theme selection and preference storage</li>
 *   <li><b>Settings Navigation</b> - Manages navigation to various settings subsections</li>
 *   <li><b>External Links</b> - Opens the support URL and the feedback e-mail</li>
 *   <li><b>Settings Modules</b> - Loads and provides the settings modules</li>
 *   <li><b>Image Configuration</b> - Manages the news image download setting</li>
 * </ul>
 *
 * <h2>State Management</h2>
 * Maintains reactive state through LiveData:
 * <ul>
 *   <li><b>settingsModules</b> - List of settings modules to display</li>
 *   <li><b>themeTypeText</b> - Current theme display text</li>
 *   <li><b>showThemeDialogEvent</b> - Event to show theme selection dialog</li>
 *   <li><b>refreshEvent</b> - Event to trigger UI refresh after changes</li>
 * </ul>
 *
 * <h2>Theme Management</h2>
 * Supports multiple theme modes:
 * <ul>
 *   <li>Light theme</li>
 *   <li>Dark theme</li>
 *   <li>Auto (battery-based)</li>
 *   <li>Follow system (Android 10+)</li>
 * </ul>
 *
 * <h2>Settings Item Navigation</h2>
 * <ul>
 *   <li><b>Dark Mode</b> - Shows theme selection dialog</li>
 *   <li><b>Notifications</b> - Navigates to notification settings</li>
 *   <li><b>External Access</b> - Navigates to the follow function screen</li>
 *   <li><b>Timetable Subscriptions</b> - Navigates to timetable settings</li>
 *   <li><b>Pass Code</b> - Navigates to pass code settings</li>
 *   <li><b>Beta Tester</b> - Navigates to beta tester screen</li>
 *   <li><b>Privacy Statement</b> - Navigates to privacy screen</li>
 *   <li><b>Disclaimer</b> - Navigates to disclaimer screen</li>
 *   <li><b>FAQ</b> - Opens the support URL</li>
 *   <li><b>Feedback</b> - Opens the support e-mail</li>
 * </ul>
 */
public class SettingsViewModel extends NavigationViewModel {

    public final MutableLiveData<List<ConfigModule>> settingsModules = new MutableLiveData<>();
    public final MutableLiveData<String> themeTypeText = new MutableLiveData<>();

    public final SingleLiveEvent<DarkModeManager.ThemeMode> showThemeDialogEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> refreshEvent = new SingleLiveEvent<>();

    private final ConfigProviderSettingsMenu settingsMenuProvider = new ConfigProviderSettingsMenu();

    /**
     * Both loads run on construction, so the list and theme label have values before the fragment
     * starts observing.
     */
    public SettingsViewModel() {
        loadSettingsModules();
        loadThemeTypeText();
    }

    /**
     * An empty configured address means there is no feedback target, and the click does nothing.
     */
    private static void openFeedbackEmail() {
        String email = new ConfigProviderSettings().emailSupport();
        if (!email.isEmpty()) {
            CommonIntentsUtils.sendEmail(email);
        }
    }

    /**
     * An empty configured URL means the FAQ click does nothing.
     */
    private static void openSupportUrl() {
        String url = new ConfigProviderSettings().urlSupport();
        if (!url.isEmpty()) {
            CommonIntentsUtils.openWebsiteInCustomTab(url);
        }
    }

    /**
     * The stored value is upper-cased and matched to a constant name, so each mode's
     * getPreferenceKey() must upper-case to its own constant name. Otherwise Enum.valueOf throws
     * IllegalArgumentException. With nothing stored, the default is FOLLOW_SYSTEM on Android 10
     * (API 29) and later, and AUTO_BATTERY below that.
     */
    private DarkModeManager.ThemeMode currentThemeType() {
        String currentMode = PreferenceStore.getString("dark_mode_theme_type");
        if (StringUtils.isNotEmpty(currentMode)) {
            return Enum.valueOf(DarkModeManager.ThemeMode.class, currentMode.toUpperCase(Locale.ROOT));
        }
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                ? DarkModeManager.ThemeMode.FOLLOW_SYSTEM
                : DarkModeManager.ThemeMode.AUTO_BATTERY;
    }

    private void loadSettingsModules() {
        settingsModules.setValue(settingsMenuProvider.getSettingsModules());
    }

    /**
     * Resolves the mode by the same rules as currentThemeType. Both must stay in step so the label
     * matches the dialog's preselected entry.
     */
    private void loadThemeTypeText() {
        String currentMode = PreferenceStore.getString("dark_mode_theme_type");
        DarkModeManager.ThemeMode mode;

        if (StringUtils.isNotEmpty(currentMode)) {
            mode = Enum.valueOf(DarkModeManager.ThemeMode.class, currentMode.toUpperCase(Locale.ROOT));
        } else {
            mode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                    ? DarkModeManager.ThemeMode.FOLLOW_SYSTEM
                    : DarkModeManager.ThemeMode.AUTO_BATTERY;
        }
        themeTypeText.setValue(ResourceUtils.getString(mode.getTitleResId()));
    }

    public void setNewsImageDownloadEnabled(boolean enabled) {
        PreferenceStore.setBoolean(enabled, "news_download_images");
    }

    public boolean isLimitImageDownloadsItem(ConfigModule module) {
        return module.name().equals("limit_image_downloads");
    }

    public boolean isDarkModeToggleItem(ConfigModule module) {
        return module.name().equals("toggle_dark_mode");
    }

    /**
     * Returns 0 for a null or empty module. Callers treat 0 as "no resource".
     */
    public int getModuleIconResId(ConfigModule module) {
        if (module == null || module.isEmpty()) return 0;
        SettingItems item = SettingItems.getItem(module.name());
        return item.getIconResId();
    }

    public int getModuleStringResId(ConfigModule module) {
        if (module == null || module.isEmpty()) return 0;
        SettingItems item = SettingItems.getItem(module.name());
        return item.getStringResId();
    }

    /**
     * This order is the dialog's display order. FOLLOW_SYSTEM is only offered from Android 10,
     * matching the default chosen in currentThemeType.
     */
    public List<DarkModeManager.ThemeMode> getThemeTypes() {
        List<DarkModeManager.ThemeMode> themeTypes = new ArrayList<>();
        themeTypes.add(DarkModeManager.ThemeMode.LIGHT_THEME);
        themeTypes.add(DarkModeManager.ThemeMode.DARK_THEME);
        themeTypes.add(DarkModeManager.ThemeMode.AUTO_BATTERY);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            themeTypes.add(DarkModeManager.ThemeMode.FOLLOW_SYSTEM);
        }
        return themeTypes;
    }

    /**
     * Only the limit_image_downloads module reads the stored flag; every other module reports
     * false.
     */
    public boolean isImageDownloadLimitEnabled(ConfigModule module) {
        if ("limit_image_downloads".equals(module.name())) {
            return PreferenceStore.getBoolean("news_download_images");
        }
        return false;
    }

    /**
     * Order matters here. The preference is written first because applyCurrentTheme and
     * loadThemeTypeText both read it back. refreshEvent fires last so the fragment closes the
     * dialog and redraws after the label has changed.
     */
    public void setThemeType(DarkModeManager.ThemeMode themeType) {
        PreferenceStore.setString("dark_mode_theme_type", themeType.getPreferenceKey());
        DarkModeManager.applyCurrentTheme();
        loadThemeTypeText();
        refreshEvent.call();
    }

    /**
     * Dispatch is by module name, so these strings must match the names in the settings
     * configuration.
     */
    public void onSettingsItemClick(ConfigModule item) {
        switch (item.name()) {
            case "manage_notifications":
                navigateToScreenWithFlag(R.id.action_Settings_to_NotificationSettings, false);
                break;
            case "manage_timetable_subscriptions":
                navigateToScreenWithFlag(R.id.action_Settings_to_TimetableSettings, false);
                break;
            case "toggle_dark_mode":
                // Carries the resolved current mode so the fragment can preselect it in the
                // dialog.
                showThemeDialogEvent.setValue(currentThemeType());
                break;
            case "external_access":
                navigateToScreenWithFlag(R.id.action_Settings_to_FollowFunction, false);
                break;
            case "beta_tester":
                navigateToScreenWithFlag(R.id.action_Settings_to_Beta_Tester, false);
                break;
            case "privacy_statement":
                navigateToScreenWithFlag(R.id.action_Settings_to_Privacy, false);
                break;
            case "disclaimer":
                navigateToScreenWithFlag(R.id.action_Settings_to_Disclaimer, false);
                break;
            case "manage_pass_code":
                navigateToScreenWithFlag(R.id.action_Settings_to_PasscodeSettings, false);
                break;
            case "faq":
                openSupportUrl();
                break;
            case "feedback":
                openFeedbackEmail();
                break;
            // An unknown name is only logged, never thrown, so the click is ignored.
            default: {
                String error = className + "_onSettingsItemClick() - " +
                        "item.getModuleName() is unknown, " +
                        "item.getModuleName(): " + item.name();
                logger.logError(error, new IllegalStateException());
            }
        }
    }
}
