/*
 * Binds the timetable new-day header layout, adding no fields or behaviour to the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_new_day_header. */
public class TimetableNewDayHeaderBinding extends PlainBinding {
  public TimetableNewDayHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
