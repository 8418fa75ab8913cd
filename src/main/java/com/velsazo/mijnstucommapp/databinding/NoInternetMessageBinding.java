/*
 * Binds the no-internet message layout, adding nothing to what PlainBinding does.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/no_internet_message. */
public class NoInternetMessageBinding extends PlainBinding {
  public NoInternetMessageBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
