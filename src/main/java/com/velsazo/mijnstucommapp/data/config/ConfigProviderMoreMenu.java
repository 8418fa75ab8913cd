/*
 * Reads the "more_menu" module's website address and about-section flags. Each flag is false, and
 * the address empty, when unset or while the module is hidden, so a hidden module turns every
 * entry off.
 */
package com.velsazo.mijnstucommapp.data.config;

/** The More menu's about section: website, beta tester, feedback, rate and share entries. */
public class ConfigProviderMoreMenu extends BaseConfigProvider {
  @Override
  public String moduleName() {
    return "more_menu";
  }

  public String openWebsite() {
    return getStringWithVisibilityCheck("open_website");
  }

  public boolean shouldShowBetaTester() {
    return getBooleanWithVisibilityCheck("show_beta_tester");
  }

  public boolean shouldShowFeedback() {
    return getBooleanWithVisibilityCheck("show_feedback");
  }

  public boolean shouldShowRateApp() {
    return getBooleanWithVisibilityCheck("show_rate_app");
  }

  public boolean shouldShowShareApp() {
    return getBooleanWithVisibilityCheck("show_share_app");
  }

  public boolean isAboutSectionEnabled() {
    return getBooleanWithVisibilityCheck("about_section");
  }
}
