/*
 * Exposes the student-support card placeholder layout through the plain binding, with no variables
 * or views of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/card_placeholder_student_support. */
public class CardPlaceholderTorvaLinBinding extends PlainBinding {
  public CardPlaceholderTorvaLinBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
