/*
 * Binds layout/dropdown_card and adds nothing to PlainBinding; it only passes the component and
 * root up.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dropdown_card. */
public class DropdownCardBinding extends PlainBinding {
  public DropdownCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
