/*
 * Reads the "dark_mode" module through ConfigProviderColors' getters. Because getModule() asks
 * moduleName(), inherited getters such as getBadgeColor also read dark_mode, not colors. The
 * overridden getters only swap the fallback to LIGHT_ACCENT.
 */
package com.velsazo.mijnstucommapp.data.config;

import android.graphics.Color;

/** Whether dark mode may be chosen, and the colours used while it is active. */
public class ConfigProviderDarkMode extends ConfigProviderColors {
  private static final int LIGHT_ACCENT = 0xFF90CAF9;

  public ConfigProviderDarkMode() {
    super();
  }

  public ConfigProviderDarkMode(ConfigHandler handler) {
    super();
  }

  @Override
  public String moduleName() {
    return "dark_mode";
  }

  @Override
  public boolean isEnabled() {
    // The base isEnabled only checks visibility. Here "enabled" must also be true, and an absent
    // value counts as false.
    return getBooleanWithVisibilityCheck("enabled");
  }

  public int getBottomNavigationItemIconColor() {
    return getColorWithVisibilityCheck("bottom_navigation_icon_color", LIGHT_ACCENT);
  }

  @Override
  public int getIconColor() {
    return getColorWithVisibilityCheck("icon_color", LIGHT_ACCENT);
  }

  public int getCustomHeaderTextColor() {
    return getColorWithVisibilityCheck("header_text_color", Color.WHITE);
  }

  @Override
  public int getPageIndexIndicatorColor() {
    return getColorWithVisibilityCheck("page_indicator_color", LIGHT_ACCENT);
  }

  @Override
  public int getTabIndexIndicatorColor() {
    return getColorWithVisibilityCheck("tab_indicator_color", LIGHT_ACCENT);
  }

  public int getSwipeToRefreshColor() {
    return getColorWithVisibilityCheck("swipe_refresh_color", LIGHT_ACCENT);
  }

  public int getDialogBackgroundColor() {
    return getColorWithVisibilityCheck("dialog_background_color", 0xFF303030);
  }
}
