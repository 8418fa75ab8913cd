/*
 * Binds the obsolete overlay layout; text and button handling come entirely from
 * OverlayLayoutBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/obsolete_overlay. */
public class ObsoleteOverlayBinding extends OverlayLayoutBinding {
  public ObsoleteOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
