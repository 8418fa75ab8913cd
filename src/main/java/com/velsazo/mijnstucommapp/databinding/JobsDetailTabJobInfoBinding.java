/*
 * Binds the job info tab layout to its root view, adding no fields, variables or listeners.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_tab_job_info. */
public class JobsDetailTabJobInfoBinding extends PlainBinding {
  public JobsDetailTabJobInfoBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
