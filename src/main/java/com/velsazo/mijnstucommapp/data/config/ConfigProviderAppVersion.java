/*
 * Reads the "app_version" module's SDK versions and update text as raw strings, plus the
 * forced-update flag. Each string is empty, and the flag false, when unset or while the module is
 * hidden from the user.
 */
package com.velsazo.mijnstucommapp.data.config;

/** The config's app version gate: minimum and supported SDK versions and the update text. */
public class ConfigProviderAppVersion extends BaseConfigProvider {
  public ConfigProviderAppVersion() {
    super(null);
  }

  public ConfigProviderAppVersion(ConfigHandler handler) {
    super(handler);
  }

  @Override
  public String moduleName() {
    return "app_version";
  }

  public String minSDKVersion() {
    // Returned unparsed; "" means unset or hidden.
    return getStringWithVisibilityCheck("minSDKVersion");
  }

  public String supportedSDKVersion() {
    return getStringWithVisibilityCheck("supportedSDKVersion");
  }

  public String updateText() {
    return getStringWithVisibilityCheck("updateText");
  }

  public boolean isForcedUpdate() {
    return getBooleanWithVisibilityCheck("forcedUpdate");
  }
}
