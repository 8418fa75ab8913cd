package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/attendance_progress_bar. */
public class AttendanceProgressBarBinding extends PlainBinding {
  public AttendanceProgressBarBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
