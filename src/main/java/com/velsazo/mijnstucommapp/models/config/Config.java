package com.velsazo.mijnstucommapp.models.config;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;

/** The remote config: its modules by name, as the config endpoint returns them. */
public class Config {
  private final Map<String, Object> json;
  private final Map<String, ConfigModule> modules = new LinkedHashMap<>();

  @SuppressWarnings("unchecked")
  public Config(Map<String, ?> json) {
    this.json = new LinkedHashMap<>(json);
    for (Map.Entry<String, ?> entry : json.entrySet()) {
      if (entry.getValue() instanceof Map) {
        Map<String, Object> module = new LinkedHashMap<>((Map<String, Object>) entry.getValue());
        module.putIfAbsent("name", entry.getKey());
        modules.put(entry.getKey(), new ConfigModule(module));
      }
    }
  }

  /** The module of that name, or an EmptyModule. */
  public ConfigModule getModule(String name) {
    ConfigModule module = modules.get(name);
    return module != null ? module : new EmptyModule();
  }

  public String toJson() {
    return new Gson().toJson(json);
  }
}
