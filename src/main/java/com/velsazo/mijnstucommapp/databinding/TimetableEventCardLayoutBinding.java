/*
 * Binds the timetable event card layout, adding no view fields or behaviour to the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_event_card_layout. */
public class TimetableEventCardLayoutBinding extends PlainBinding {
  public TimetableEventCardLayoutBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
