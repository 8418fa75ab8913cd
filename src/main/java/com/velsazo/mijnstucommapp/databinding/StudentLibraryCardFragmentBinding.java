/*
 * Binds the student library card fragment layout, keeping no views or variables; its constructor
 * only forwards component and root to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_library_card_fragment. */
public class StudentLibraryCardFragmentBinding extends PlainBinding {
  public StudentLibraryCardFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
