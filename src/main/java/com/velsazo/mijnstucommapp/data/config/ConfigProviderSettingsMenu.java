package com.velsazo.mijnstucommapp.data.config;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import java.util.ArrayList;
import java.util.List;

/** The settings screen's sections from the config, and the passcode lock's reset time. */
public class ConfigProviderSettingsMenu extends BaseConfigProvider {
  private static final int DEFAULT_SECONDS_BEFORE_RESET = 300;

  @Override
  public String moduleName() {
    return "settings_menu";
  }

  public int getSecondsBeforeResetTimer() {
    try {
      return Integer.parseInt(getStringWithVisibilityCheck("secondsBeforeResetTimer"));
    } catch (NumberFormatException e) {
      return DEFAULT_SECONDS_BEFORE_RESET;
    }
  }

  /** The visible sub-modules: each a section whose own visible sub-modules are its rows. */
  public List<ConfigModule> getSettingsModules() {
    List<ConfigModule> visibleModules = new ArrayList<>();
    for (ConfigModule module : getModule().modules()) {
      if (isVisible(module)) {
        List<ConfigModule> rows = new ArrayList<>();
        for (ConfigModule row : module.modules()) {
          if (isVisible(row)) {
            rows.add(row);
          }
        }
        visibleModules.add(module.withModules(rows));
      }
    }
    return visibleModules;
  }
}
