/*
 * Binds the no-config overlay layout; all text and button handling comes from
 * OverlayLayoutBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/no_config_overlay. */
public class NoConfigOverlayBinding extends OverlayLayoutBinding {
  public NoConfigOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
