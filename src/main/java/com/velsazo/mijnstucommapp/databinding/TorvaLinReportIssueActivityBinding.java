/*
 * Wraps the issue report form with a loading indicator and passes the report view model and the
 * lifecycle owner down to the nested form binding. bind observes only the loading flag, in slot 0,
 * matching the one slot given to super.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.TorvaLinReportIssueViewModel;

/** Binding of layout/student_support_report_issue_activity: loading state around the form ({@link #content}). */
public class TorvaLinReportIssueActivityBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlTorvaLinReportIssue;
  public final ProgressBar pbTorvaLinReportIssue;
  public final TorvaLinReportIssueFormBinding content;
  private TorvaLinReportIssueViewModel viewModel;

  public TorvaLinReportIssueActivityBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    srlTorvaLinReportIssue = root.findViewById(R.id.srlTorvaLinReportIssue);
    pbTorvaLinReportIssue = root.findViewById(R.id.pbTorvaLinReportIssue);
    // The form binding is built here on the included content view, so setLifecycleOwner and
    // setVariable below forward to it.
    content = new TorvaLinReportIssueFormBinding(component, root.findViewById(R.id.content));
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    content.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (TorvaLinReportIssueViewModel) variable;
    content.setVariable(variableId, variable);
    // Pulling to refresh clears the view model's error state instead of reloading anything.
    srlTorvaLinReportIssue.setOnRefreshListener(viewModel::clearError);
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    // Each bind switches the swipe spinner off, so loading shows only in the progress bar.
    srlTorvaLinReportIssue.setRefreshing(false);
    pbTorvaLinReportIssue.setVisibility(visibleIf(loading));
  }
}
