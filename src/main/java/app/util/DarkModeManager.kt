package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.PowerManager

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDarkMode

import app.data.repository.PreferenceStore

/**
 * Provides utility methods to manage the app darkmode theme.
 */
object DarkModeManager : BaseAppUtils() {

    /**
     * Dark mode themes to offer to the user.
     *
     * [themeValue] numeric value of the option.
     * [preferenceKey] to store the selected theme in the preferences.
     * [titleResId] for the user interface of the option.
     */
    enum class ThemeMode(
            val themeValue: Int,
            val preferenceKey: String,
            @StringRes val titleResId: Int
    ) {
        /**
         * applyTheme compares stored strings against each preferenceKey, so renaming a key makes
         * previously saved choices fall back to light.
         */
        LIGHT_THEME(
                themeValue = 0,
                preferenceKey = "light_theme",
                titleResId = R.string.settings_dark_mode_dialog_light
        ),
        DARK_THEME(
                themeValue = 1,
                preferenceKey = "dark_theme",
                titleResId = R.string.settings_dark_mode_dialog_dark
        ),
        AUTO_BATTERY(
                themeValue = 2,
                preferenceKey = "auto_battery",
                titleResId = R.string.settings_dark_mode_dialog_battery
        ),
        FOLLOW_SYSTEM(
                themeValue = 3,
                preferenceKey = "follow_system",
                titleResId = R.string.settings_dark_mode_dialog_system
        )
    }

    /**
     * Applies a dark mode theme based on a key.
     *
     * [key] respective to a dark mode theme.
     */
    private fun applyTheme(key: String?) {
        // Matching uses the stored string key, not themeValue. A null or unknown key ends in the
        // light theme.
        when (key) {
            ThemeMode.DARK_THEME.preferenceKey ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            ThemeMode.FOLLOW_SYSTEM.preferenceKey ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            ThemeMode.AUTO_BATTERY.preferenceKey ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            ThemeMode.LIGHT_THEME.preferenceKey ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            // Default to light theme.
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Applies the active dark mode theme.
     *
     * Reads the stored value of the "dark_mode_theme_type" preference and applies the setting.
     */
    @JvmStatic
    fun applyCurrentTheme() {
        // While the dark mode config is disabled, light is forced and the stored preference is
        // left as it is but ignored.
        if (ConfigProviderDarkMode().isEnabled()) {
            val theme = PreferenceStore.getString("dark_mode_theme_type")
            applyTheme(theme)
        } else {
            applyTheme(ThemeMode.LIGHT_THEME.preferenceKey)
        }
    }

    /**
     * Checks if darkmode is currently active.
     *
     * Determines if darkmode is enabled by checking both app settings and system conditions.
     * Handles different theme modes including auto battery and follow system.
     *
     * @return true if darkmode is active, false otherwise
     */
    @SuppressLint("SwitchIntDef")
    @JvmStatic
    fun isDarkModeActive(): Boolean {
        // This reads the default night mode last set through AppCompatDelegate, not the stored
        // preference. Modes not listed count as not dark.
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> {
                // Follows battery saver, so the result can change between calls with no setting
                // changed.
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                return powerManager.isPowerSaveMode
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                // Keeps only the night bits of uiMode from the current configuration before
                // comparing.
                val currentNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                return currentNightMode == Configuration.UI_MODE_NIGHT_YES
            }
            else -> false
        }
    }
}
