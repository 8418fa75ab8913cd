/*
 * Reads the "settings" module's values as raw strings: the backend URL, time zone, Android and iOS
 * store links, and the support URL and e-mail. Each value is empty when unset or while the module
 * is hidden from the user.
 */
package com.velsazo.mijnstucommapp.data.config;

/** The config's general settings: backend URL, school time zone, store and support links. */
public class ConfigProviderSettings extends BaseConfigProvider {
  public ConfigProviderSettings() {
    // null makes the base class take ConfigHandler.getInstance() once, at construction.
    super(null);
  }

  public ConfigProviderSettings(ConfigHandler handler) {
    super(handler);
  }

  @Override
  public String moduleName() {
    return "settings";
  }

  public String explorerUrl() {
    return getStringWithVisibilityCheck("explorerUrl");
  }

  public String timezone() {
    return getStringWithVisibilityCheck("timezone");
  }

  public String urlStoreAndroid() {
    return getStringWithVisibilityCheck("urlStoreAndroid");
  }

  public String urlStoreIOS() {
    return getStringWithVisibilityCheck("urlStoreIOS");
  }

  public String urlSupport() {
    return getStringWithVisibilityCheck("urlSupport");
  }

  public String emailSupport() {
    return getStringWithVisibilityCheck("emailSupport");
  }
}
