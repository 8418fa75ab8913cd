package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_timetable_settings. */
public class ActivityTimetableSettingsBinding extends PlainBinding {
  public ActivityTimetableSettingsBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
