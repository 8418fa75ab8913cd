/*
 * Wraps the root view of the jobs card layout without binding any variables or adding listeners.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_overview_jobs_card. */
public class JobsOverviewJobsCardBinding extends PlainBinding {
  public JobsOverviewJobsCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
