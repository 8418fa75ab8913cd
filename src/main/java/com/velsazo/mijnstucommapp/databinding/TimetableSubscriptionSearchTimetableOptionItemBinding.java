/*
 * Binds the subscription search timetable option item layout, adding no view fields or behaviour
 * to the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_search_timetable_option_item. */
public class TimetableSubscriptionSearchTimetableOptionItemBinding extends PlainBinding {
  public TimetableSubscriptionSearchTimetableOptionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
