/*
 * Binds the timetable overview event layout, adding no view fields or behaviour to the base
 * binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_overview_event_new. */
public class TimetableOverviewEventNewBinding extends PlainBinding {
  public TimetableOverviewEventNewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
