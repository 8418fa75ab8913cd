/*
 * Holds the root view of the report issue dropdown row through PlainBinding and declares no
 * variables, views or binding logic of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_report_issue_dropdown_dialog_list_item. */
public class TorvaLinReportIssueDropdownDialogListItemBinding extends PlainBinding {
  public TorvaLinReportIssueDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
