/*
 * Binds layout/deprecated_overlay and adds nothing to OverlayLayoutBinding; the component and root
 * pass straight through.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/deprecated_overlay. */
public class DeprecatedOverlayBinding extends OverlayLayoutBinding {
  public DeprecatedOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
