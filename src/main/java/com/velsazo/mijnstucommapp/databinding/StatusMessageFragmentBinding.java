/*
 * Binding for the status-message fragment layout. It declares no views or variables of its own and
 * relies on PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/status_message_fragment. */
public class StatusMessageFragmentBinding extends PlainBinding {
  public StatusMessageFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
