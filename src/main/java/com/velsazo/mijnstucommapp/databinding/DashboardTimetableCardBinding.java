/*
 * Fills the dashboard's timetable card through DashboardCardBinding. It supplies the timetable
 * source, the placeholder flag and text resource, and navigateToTimetable behind the see-all
 * button. It hands the base a progress bar id, and its items go into a LinearLayout rather than a
 * RecyclerView.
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

/** Binding of layout/dashboard_timetable_card: the dashboard's timetable card. */
public class DashboardTimetableCardBinding extends DashboardCardBinding {
  public final android.widget.ProgressBar pbDashboardTimetable;
  public final android.widget.LinearLayout dashboardTimetableItems;

  public DashboardTimetableCardBinding(DataBindingComponent component, View root) {
    super(component, root, R.id.tvDashboardTimetablePlaceholder, R.id.pbDashboardTimetable, R.id.btnDashboardTimetableAll);
    // The base looked up the progress bar from the id given to super, and this field exposes that
    // same view under the layout's name.
    pbDashboardTimetable = progress;
    // The item container is found here and not by the base, because no id for it goes to super.
    dashboardTimetableItems = root.findViewById(R.id.dashboardTimetableItems);
    invalidateAll();
  }

  public static DashboardTimetableCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_timetable_card, parent, attach);
  }

  @Override
  LiveData<?> content(DashboardViewModel viewModel) {
    return viewModel.getTimetableSource();
  }

  @Override
  LiveData<Boolean> showPlaceholder(DashboardViewModel viewModel) {
    return viewModel.showTimetablePlaceholder();
  }

  @Override
  LiveData<Integer> placeholderText(DashboardViewModel viewModel) {
    return viewModel.getTimetablePlaceholderText();
  }

  @Override
  void openAll(DashboardViewModel viewModel) {
    viewModel.navigateToTimetable();
  }
}
