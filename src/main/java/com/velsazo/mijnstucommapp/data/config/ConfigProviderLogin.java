/*
 * Reads the "login" module. getLoginType turns loginType into a LoginType, the endpoint and scope
 * getters return raw strings, and the colour getters fall back to the login button colours of the
 * "colors" module. Every value is empty, false or the fallback while the module is hidden.
 */
package com.velsazo.mijnstucommapp.data.config;

import app.login.LoginType;
import app.util.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** How users sign in (the config's loginType) and the login screen's endpoint, scopes and colours. */
public class ConfigProviderLogin extends BaseConfigProvider {
  /**
   * Reads the colors module through ConfigHandler.getInstance(), whichever handler this provider
   * was built with.
   */
  private final ConfigProviderColors colors = new ConfigProviderColors();

  public ConfigProviderLogin() {
    super(null);
  }

  public ConfigProviderLogin(Logger logger, ConfigHandler handler) {
    super(handler);
  }

  public ConfigProviderLogin(ConfigHandler handler) {
    super(handler);
  }

  @Override
  public String moduleName() {
    return "login";
  }

  /** LDAP when the config names no known login type. */
  public LoginType getLoginType() {
    // Locale.ROOT upper-cases a lower-case value the same on any device language. A hidden or
    // unset value becomes "", which matches no enum name and ends in LDAP.
    String type = getStringWithVisibilityCheck("loginType").toUpperCase(Locale.ROOT);
    for (LoginType loginType : LoginType.values()) {
      if (loginType.name().equals(type)) {
        return loginType;
      }
    }
    return LoginType.LDAP;
  }

  public String getLoginEndpoint() {
    return getStringWithVisibilityCheck("loginEndpoint");
  }

  public String getLoginScope() {
    return getStringWithVisibilityCheck("loginScope");
  }

  /** The comma-separated "loginExtraScopesToConsent", as a list (empty when unset). */
  public List<String> getLoginExtraScopesToConsent() {
    String scopes = getStringWithVisibilityCheck("loginExtraScopesToConsent").trim();
    // The pattern also removes spaces around each comma, and split drops trailing empty pieces: "a
    // , b,c," gives [a, b, c]. The list from Arrays.asList has a fixed size.
    return scopes.isEmpty() ? new ArrayList<>() : Arrays.asList(scopes.split("\\s*,\\s*"));
  }

  public boolean getLoginUseSessionEndpoint() {
    return getBooleanWithVisibilityCheck("useSessionEndpoint");
  }

  public int getLoginAsStudentToggleColor() {
    return getColorWithVisibilityCheck("student_toggle_color", colors.getLoginButtonFallbackColor());
  }

  public int getLoginAsExternalToggleColor() {
    return getColorWithVisibilityCheck("external_toggle_color", colors.getLoginButtonFallbackColor());
  }

  public int getLoginButtonColor() {
    return getColorWithVisibilityCheck("button_color", colors.getLoginButtonFallbackColor());
  }

  public int getLoginButtonTextColor() {
    return getColorWithVisibilityCheck("button_text_color", colors.getLoginButtonTextFallbackColor());
  }
}
