/*
 * Binds the forced update overlay layout, adding no views, variables or listeners to the overlay
 * base.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/forced_update_overlay. */
public class ForcedUpdateOverlayBinding extends OverlayLayoutBinding {
  public ForcedUpdateOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
