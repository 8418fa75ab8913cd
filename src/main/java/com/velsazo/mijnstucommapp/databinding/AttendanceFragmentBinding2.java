package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import app.ui.base.BindingAdapters;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.attendance.AttendanceFragment;
import com.velsazo.mijnstucommapp.ui.screens.attendance.AttendanceViewModel;
import java.util.List;

/** Binding of layout/attendance_fragment. */
public class AttendanceFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView scrollView;
  public final ProgressBar pbAttendance;
  public final TextView attendedPercentage;
  public final TextView attendedHours;
  public final View minimumMarker;
  public final TextView percentageSummary;
  public final TextView emptyState;
  public final RecyclerView recentAbsences;
  public final TextView dataExplanation;
  public final TextView disclaimer;
  private AttendanceViewModel viewModel;
  private LiveData<String> summary;
  private LiveData<Boolean> recentVisible;
  private LiveData<Boolean> disclaimerVisible;
  private LiveData<PlaceholderType> placeholder;
  private LiveData<Integer> emptyStateMessage;
  private Integer markerOffset;

  public AttendanceFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 13);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    scrollView = root.findViewById(R.id.scrollView);
    pbAttendance = root.findViewById(R.id.pbAttendance);
    attendedPercentage = root.findViewById(R.id.attendedPercentage);
    attendedHours = root.findViewById(R.id.attendedHours);
    minimumMarker = root.findViewById(R.id.minimumMarker);
    percentageSummary = root.findViewById(R.id.percentageSummary);
    emptyState = root.findViewById(R.id.emptyState);
    recentAbsences = root.findViewById(R.id.recentAbsences);
    dataExplanation = root.findViewById(R.id.dataExplanation);
    disclaimer = root.findViewById(R.id.disclaimer);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (AttendanceViewModel) variable;
    summary = viewModel.percentageSummary();
    recentVisible = viewModel.recentAbsencesVisible();
    disclaimerVisible = viewModel.disclaimerVisible();
    placeholder = viewModel.placeholder();
    emptyStateMessage = viewModel.emptyStateMessage();
    swipeRefresh.setOnRefreshListener(viewModel::clearError);
    dataExplanation.setVisibility(visibleIf(viewModel.showDataExplanation()));
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    swipeRefresh.setRefreshing(Boolean.TRUE.equals(loading));
    pbAttendance.setVisibility(visibleIf(loading));
    observe(1, viewModel.attendedPercentage);
    if (viewModel.attendedPercentage.getValue() != null) {
      AttendanceFragment.bindPercentage(attendedPercentage, viewModel.attendedPercentage);
    }
    String attended = observe(2, viewModel.attendedHoursText);
    String provided = observe(3, viewModel.providedHoursText);
    attendedHours.setText(attended == null ? "" : attended + " / " + provided);
    Double minimum = observe(4, viewModel.minimumPercentage);
    if (minimum != null && !minimum.isNaN() && !minimum.isInfinite() && !Integer.valueOf(minimum.intValue()).equals(markerOffset)) {
      markerOffset = minimum.intValue();
      AttendanceFragment.bindProgressOffset(minimumMarker, markerOffset);
    }
    percentageSummary.setText(observe(5, summary));
    PlaceholderType type = observe(6, placeholder);
    Integer message = observe(7, emptyStateMessage);
    List<AttendanceInfo> courses = observe(8, viewModel.attendanceCourses);
    boolean empty = type != null && type != PlaceholderType.DONT_SHOW || courses != null && courses.isEmpty();
    emptyState.setVisibility(visibleIf(empty && message != null));
    if (message != null) emptyState.setText(message);
    recentAbsences.setVisibility(visibleIf(observe(9, recentVisible)));
    if (courses != null) AttendanceFragment.bindRecentAbsences(recentAbsences, courses);
    disclaimer.setVisibility(visibleIf(observe(10, disclaimerVisible)));
    BindingAdapters.setHtmlText(disclaimer, observe(11, viewModel.attendanceDisclaimer), false, false, null, null);
  }
}
