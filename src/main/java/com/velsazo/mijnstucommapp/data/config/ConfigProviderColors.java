package com.velsazo.mijnstucommapp.data.config;

import android.graphics.Color;

/** The app's colours from the config ("#RRGGBB" values), each with a fallback. */
public class ConfigProviderColors extends BaseConfigProvider {
  private static final int PRIMARY = 0xFF1565C0;

  public ConfigProviderColors() {
    super(null);
  }

  public ConfigProviderColors(ConfigProviderSettings settings) {
    super(null);
  }

  @Override
  public String moduleName() {
    return "colors";
  }

  protected int color(String key, int fallback) {
    String value = getStringWithVisibilityCheck(key);
    try {
      return value.isEmpty() ? fallback : Color.parseColor(value);
    } catch (IllegalArgumentException e) {
      return fallback;
    }
  }

  public int getBadgeColor() {
    return color("badge_color", Color.RED);
  }

  public int getIconColor() {
    return color("icon_color", PRIMARY);
  }

  public int getToolbarTextColor() {
    return color("toolbar_text_color", Color.WHITE);
  }

  public int getCustomHeaderBackgroundColor() {
    return color("header_background_color", PRIMARY);
  }

  public int getPageIndexIndicatorColor() {
    return color("page_indicator_color", PRIMARY);
  }

  public int getTabIndexIndicatorColor() {
    return color("tab_indicator_color", PRIMARY);
  }

  public int getSwipeToRefreshIndicatorColor() {
    return color("swipe_refresh_color", PRIMARY);
  }

  public int getLaunchScreenColor() {
    return color("launch_screen_color", PRIMARY);
  }

  public int getColorButtonFaq() {
    return color("faq_button_color", PRIMARY);
  }

  public int getDemoLoginCardTitleColor() {
    return color("demo_login_card_title_color", PRIMARY);
  }

  public int getDialogHelperBackgroundColor() {
    return color("dialog_helper_background_color", PRIMARY);
  }

  public int getLoginButtonFallbackColor() {
    return color("login_button_color", PRIMARY);
  }

  public int getLoginButtonTextFallbackColor() {
    return color("login_button_text_color", Color.WHITE);
  }
}
