/*
 * Binds the timetable overview row item view layout, adding no view fields or behaviour to the
 * base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_overview_row_item_view. */
public class TimetableOverviewRowItemViewBinding extends PlainBinding {
  public TimetableOverviewRowItemViewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
