/*
 * Binds one enrollment row of the dashboard card, using two view models. The ProgressResources
 * object is used to build the summary text, and the DashboardViewModel is used for navigation.
 * Each setter marks the binding changed. bind needs the enrollment and the ProgressResources,
 * while the tap needs the enrollment and the DashboardViewModel, so each path works once its own
 * pair is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import registration.progress.EnrollmentProgressStatus;
import registration.progress.ProgressResources;

/**
 * Binding of layout/dashboard_enrollment_progress_card_item_layout: one enrollment with its
 * progress pie and summary, above its step rows; a tap opens it.
 */
public class DashboardEnrollmentProgressCardItemLayoutBinding extends ObservingBinding {
  public final EnrollmentProgressPieChart pieChart;
  public final TextView title;
  public final TextView summary;
  public final LinearLayout progressItems;
  private ProgressResources viewModel;
  private DashboardViewModel dashboardViewModel;
  private EnrollmentProgress enrollment;

  public DashboardEnrollmentProgressCardItemLayoutBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    pieChart = root.findViewById(R.id.pcDashboardEnrollment);
    title = root.findViewById(R.id.tvDashboardEnrollmentTitle);
    summary = root.findViewById(R.id.tvDashboardEnrollmentSummary);
    // The step rows container is only looked up here; it is filled outside this binding.
    progressItems = root.findViewById(R.id.progressItems);
    root.setOnClickListener(v -> {
      // Navigation is skipped until both the dashboard view model and the enrollment are set.
      if (dashboardViewModel != null && enrollment != null) dashboardViewModel.navigateToEnrollmentProgressDetail(enrollment);
    });
    invalidateAll();
  }

  public static DashboardEnrollmentProgressCardItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollment_progress_card_item_layout, parent, attach);
  }

  public void setViewModel(ProgressResources viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  public ProgressResources getViewModel() {
    return viewModel;
  }

  public DashboardViewModel getDashboardViewModel() {
    return dashboardViewModel;
  }

  public EnrollmentProgress getEnrollment() {
    return enrollment;
  }

  public void setDashboardViewModel(DashboardViewModel dashboardViewModel) {
    this.dashboardViewModel = dashboardViewModel;
    changed();
  }

  public void setEnrollment(EnrollmentProgress enrollment) {
    this.enrollment = enrollment;
    changed();
  }

  @Override
  protected void bind() {
    // Without the enrollment or the ProgressResources nothing is drawn, and the row keeps its
    // previous content.
    if (enrollment == null || viewModel == null) return;
    title.setText(enrollment.getTitle());
    // The summary is computed from both the resources and the enrollment, and the pie chart is
    // then drawn from the enrollment alone.
    summary.setText(EnrollmentProgressStatus.getProgressSummary(viewModel, enrollment));
    EnrollmentProgressPieChart.setProgress(pieChart, enrollment);
  }
}
