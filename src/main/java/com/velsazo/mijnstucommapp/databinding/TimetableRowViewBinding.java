/*
 * Binds the timetable row view layout, adding no fields or behaviour to the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_row_view. */
public class TimetableRowViewBinding extends PlainBinding {
  public TimetableRowViewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
