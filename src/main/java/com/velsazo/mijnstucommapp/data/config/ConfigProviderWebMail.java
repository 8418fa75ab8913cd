package com.velsazo.mijnstucommapp.data.config;

/** The web mail address that the mail tab opens. */
public class ConfigProviderWebMail extends BaseConfigProvider {
  @Override
  public String moduleName() {
    return "web_mail";
  }

  public String getWebMailUrl() {
    return getStringWithVisibilityCheck("webMailUrl");
  }
}
