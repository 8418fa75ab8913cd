/*
 * Only passes the layout root on to PlainBinding; this layout has no views, variables or listeners
 * to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_subview_tab_company. */
public class TalentDetailSubviewTabCompanyBinding extends PlainBinding {
  public TalentDetailSubviewTabCompanyBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
