/*
 * Binds the student card page indicator layout; it adds nothing to what PlainBinding provides.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/page_indicator_student_card. */
public class PageIndicatorStudentCardBinding extends PlainBinding {
  public PageIndicatorStudentCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
