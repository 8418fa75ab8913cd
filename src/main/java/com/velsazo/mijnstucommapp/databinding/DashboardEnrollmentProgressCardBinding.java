/*
 * Specialises the dashboard card for enrollment progress. It supplies the placeholder, progress
 * and "all" button ids, and it wires the enrollments source, the placeholder flag and text, and
 * navigation to the enrollment progress screen.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_enrollment_progress_card: the dashboard's enrollment progress card. */
public class DashboardEnrollmentProgressCardBinding extends DashboardCardBinding {
  public final android.widget.ProgressBar pbDashboardEnrollments;
  public final android.widget.LinearLayout enrollmentsContainer;

  public DashboardEnrollmentProgressCardBinding(DataBindingComponent component, View root) {
    super(component, root, R.id.tvDashboardEnrollmentsPlaceholder, R.id.pbDashboardEnrollments, R.id.btnDashboardEnrollmentsAll);
    // Reuses the progress bar the base class already looked up, so both fields refer to the same
    // view.
    pbDashboardEnrollments = progress;
    enrollmentsContainer = root.findViewById(R.id.enrollmentsContainer);
    // Invalidation happens here, after this class has assigned its own fields, because the base
    // constructor does not trigger it.
    invalidateAll();
  }

  /**
   * Inflates the card layout through DataBindingUtil, which builds the binding class for that
   * layout.
   */
  public static DashboardEnrollmentProgressCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollment_progress_card, parent, attach);
  }

  @Override
  LiveData<?> content(DashboardViewModel viewModel) {
    return viewModel.getEnrollmentsSource();
  }

  @Override
  LiveData<Boolean> showPlaceholder(DashboardViewModel viewModel) {
    return viewModel.showEnrollmentProgressPlaceholder();
  }

  @Override
  LiveData<Integer> placeholderText(DashboardViewModel viewModel) {
    return viewModel.getEnrollmentProgressPlaceholderText();
  }

  @Override
  void openAll(DashboardViewModel viewModel) {
    viewModel.navigateToEnrollmentProgress();
  }
}
