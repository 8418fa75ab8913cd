/*
 * Binds the student card properties card layout, holding no view references and passing its
 * component and root straight to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_card_properties_card. */
public class StudentCardPropertiesCardBinding extends PlainBinding {
  public StudentCardPropertiesCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
