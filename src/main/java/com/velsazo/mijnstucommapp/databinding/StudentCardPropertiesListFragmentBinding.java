/*
 * Binds the student card properties list fragment layout with no views or variables of its own;
 * construction just hands component and root to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_card_properties_list_fragment. */
public class StudentCardPropertiesListFragmentBinding extends PlainBinding {
  public StudentCardPropertiesListFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
