/*
 * Binds the company info tab layout to its root view and adds no fields, variables or listeners.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_tab_company_info. */
public class JobsDetailTabCompanyInfoBinding extends PlainBinding {
  public JobsDetailTabCompanyInfoBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
