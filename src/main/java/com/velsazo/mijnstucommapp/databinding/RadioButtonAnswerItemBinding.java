/*
 * Wraps the answer item's root view with no fields or variables, so every binding call falls
 * through to PlainBinding's no-ops.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/radio_button_answer_item. */
public class RadioButtonAnswerItemBinding extends PlainBinding {
  public RadioButtonAnswerItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
