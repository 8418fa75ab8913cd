package com.velsazo.mijnstucommapp.models.config;

import java.util.Collections;

/** Stands for a module that the config does not hold: invisible, without values or sub-modules. */
public class EmptyModule extends ConfigModule {
  public EmptyModule() {
    super(Collections.singletonMap("visible", false));
  }

  @Override
  public boolean isEmpty() {
    return true;
  }
}
