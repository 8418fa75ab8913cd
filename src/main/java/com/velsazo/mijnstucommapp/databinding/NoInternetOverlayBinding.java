/*
 * Binds the no-internet overlay layout; its text and button behaviour come entirely from
 * OverlayLayoutBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/no_internet_overlay. */
public class NoInternetOverlayBinding extends OverlayLayoutBinding {
  public NoInternetOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
