package com.velsazo.mijnstucommapp.models.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One module of the remote config: a name, whether it is shown (to everyone, or to users with
 * one of the visibility tags listed), its values and its sub-modules.
 */
public class ConfigModule {
  private final String name;
  private final boolean visible;
  private final List<String> visibility;
  private final Map<String, Object> values;
  private final List<ConfigModule> modules;

  @SuppressWarnings("unchecked")
  public ConfigModule(Map<String, Object> json) {
    Object visibleValue = json.get("visible");
    Object valueMap = json.get("values");
    Object visibilityList = json.get("visibility");
    this.name = String.valueOf(json.get("name"));
    this.visible = visibleValue == null || Boolean.TRUE.equals(visibleValue) || "true".equals(visibleValue);
    this.visibility = visibilityList instanceof List ? (List<String>) visibilityList : Collections.emptyList();
    this.values = valueMap instanceof Map ? (Map<String, Object>) valueMap : Collections.emptyMap();
    this.modules = new ArrayList<>();
    Object subModules = json.get("modules");
    if (subModules instanceof List) {
      for (Object subModule : (List<Object>) subModules) {
        if (subModule instanceof Map) {
          modules.add(new ConfigModule((Map<String, Object>) subModule));
        }
      }
    }
  }

  private ConfigModule(ConfigModule from, List<ConfigModule> modules) {
    this.name = from.name;
    this.visible = from.visible;
    this.visibility = from.visibility;
    this.values = from.values;
    this.modules = modules;
  }

  /** This module with other sub-modules. */
  public ConfigModule withModules(List<ConfigModule> modules) {
    return new ConfigModule(this, modules);
  }

  public String name() {
    return name;
  }

  public String getName() {
    return name;
  }

  public List<ConfigModule> modules() {
    return modules;
  }

  public boolean isEmpty() {
    return false;
  }

  /** Shown when marked visible and, if it lists visibility tags, the user holds one of them. */
  public boolean isVisibleFor(java.util.Collection<String> userVisibility) {
    if (!visible) {
      return false;
    }
    if (visibility.isEmpty()) {
      return true;
    }
    for (String tag : visibility) {
      if (userVisibility.contains(tag)) {
        return true;
      }
    }
    return false;
  }

  /** The value under key as text, or null when the module has none. */
  public String value(String key) {
    Object value = values.get(key);
    if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    return value == null ? null : String.valueOf(value);
  }
}
