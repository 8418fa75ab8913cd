/*
 * Binding for the settings section card layout. It declares no views or variables of its own and
 * relies wholly on PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/settings_section_card. */
public class SettingsSectionCardBinding extends PlainBinding {
  public SettingsSectionCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
