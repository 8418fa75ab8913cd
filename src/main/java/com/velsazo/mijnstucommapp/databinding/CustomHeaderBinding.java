/*
 * Exposes the custom header layout through the plain binding, with no variables or views of its
 * own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/custom_header. */
public class CustomHeaderBinding extends PlainBinding {
  public CustomHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
