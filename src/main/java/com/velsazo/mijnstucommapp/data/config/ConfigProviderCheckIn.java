package com.velsazo.mijnstucommapp.data.config;

/** Whether QR check-in is offered. */
public class ConfigProviderCheckIn extends BaseConfigProvider {
  @Override
  public String moduleName() {
    return "check_in";
  }
}
