/*
 * Binds the month view, exposing its root LinearLayout as the container for the week rows.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_month_view: the container of the week rows. */
public class TimetableMonthViewBinding2 extends PlainBinding {
  public final LinearLayout rowsContainer;

  public TimetableMonthViewBinding2(DataBindingComponent component, View root) {
    super(component, root);
    // A root of any other type fails this cast.
    rowsContainer = (LinearLayout) root;
  }
}
