/*
 * Maps each colour key of the "colors" module to an ARGB int through getColorWithVisibilityCheck.
 * A missing, hidden or unparsable value gives the fallback written beside its key. Most fallbacks
 * are PRIMARY; the badge falls back to red, and the toolbar text and login button text fall back
 * to white. ConfigProviderDarkMode inherits these getters under its own module name.
 */
package com.velsazo.mijnstucommapp.data.config;

import android.graphics.Color;

/** The app's colours from the config ("#RRGGBB" values), each with a fallback. */
public class ConfigProviderColors extends BaseConfigProvider {
  /**
   * ARGB with 0xFF in the top byte, so the fallback is fully opaque.
   */
  private static final int PRIMARY = 0xFF1565C0;

  public ConfigProviderColors() {
    // null makes the base class take ConfigHandler.getInstance() once, at construction.
    super(null);
  }

  public ConfigProviderColors(ConfigProviderSettings settings) {
    super(null);
  }

  @Override
  public String moduleName() {
    return "colors";
  }

  public int getBadgeColor() {
    return getColorWithVisibilityCheck("badge_color", Color.RED);
  }

  public int getIconColor() {
    return getColorWithVisibilityCheck("icon_color", PRIMARY);
  }

  public int getToolbarTextColor() {
    return getColorWithVisibilityCheck("toolbar_text_color", Color.WHITE);
  }

  public int getCustomHeaderBackgroundColor() {
    return getColorWithVisibilityCheck("header_background_color", PRIMARY);
  }

  public int getPageIndexIndicatorColor() {
    return getColorWithVisibilityCheck("page_indicator_color", PRIMARY);
  }

  public int getTabIndexIndicatorColor() {
    return getColorWithVisibilityCheck("tab_indicator_color", PRIMARY);
  }

  public int getSwipeToRefreshIndicatorColor() {
    return getColorWithVisibilityCheck("swipe_refresh_color", PRIMARY);
  }

  public int getLaunchScreenColor() {
    return getColorWithVisibilityCheck("launch_screen_color", PRIMARY);
  }

  public int getColorButtonFaq() {
    return getColorWithVisibilityCheck("faq_button_color", PRIMARY);
  }

  public int getDemoLoginCardTitleColor() {
    return getColorWithVisibilityCheck("demo_login_card_title_color", PRIMARY);
  }

  public int getDialogHelperBackgroundColor() {
    return getColorWithVisibilityCheck("dialog_helper_background_color", PRIMARY);
  }

  /**
   * ConfigProviderLogin also uses this colour as the fallback for its toggles and login button, so
   * it colours the login screen whenever the login module sets none.
   */
  public int getLoginButtonFallbackColor() {
    return getColorWithVisibilityCheck("login_button_color", PRIMARY);
  }

  public int getLoginButtonTextFallbackColor() {
    return getColorWithVisibilityCheck("login_button_text_color", Color.WHITE);
  }
}
