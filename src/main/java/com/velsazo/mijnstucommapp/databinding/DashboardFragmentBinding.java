/*
 * Drives the dashboard screen. The info boxes go to the recycler, the refreshing flag goes to the
 * swipe layout, and the check-in button shows only while the view model enables it. setViewModel,
 * also reached through setVariable id 62, wires pull to refresh to the view model and calls
 * changed. bind observes the two LiveData in slots 0 and 1, and super receives 2.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardFragment;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import dashboard.InfoBox;
import java.util.List;

/**
 * Binding of layout/dashboard_fragment: the cards of the configured info boxes, pull to refresh
 * (a fresh load of every card) and the QR check-in button while check-in is enabled.
 */
public class DashboardFragmentBinding extends ObservingBinding {
  public final RecyclerViewWithTransparentHeader rvDashboard;
  public final SwipeRefreshLayout srlDashboard;
  public final Button checkIn;
  private DashboardViewModel viewModel;

  public DashboardFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    rvDashboard = root.findViewById(R.id.rvDashboard);
    srlDashboard = root.findViewById(R.id.srlDashboard);
    checkIn = root.findViewById(R.id.btnDashboardCheckIn);
    // The listener reads the field at tap time, so it follows any later setViewModel and does
    // nothing before the first one.
    checkIn.setOnClickListener(v -> {
      if (viewModel != null) viewModel.navigateToQrCodeScanner();
    });
    invalidateAll();
  }

  public void setViewModel(DashboardViewModel viewModel) {
    this.viewModel = viewModel;
    // A null view model clears the listener, so a pull no longer reaches the view model that was
    // dropped.
    srlDashboard.setOnRefreshListener(viewModel == null ? null : viewModel::refresh);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((DashboardViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    List<InfoBox> boxes = observe(0, viewModel.getInfoBoxes());
    Boolean refreshing = observe(1, viewModel.isRefreshing());
    DashboardFragment.setItems(rvDashboard, boxes);
    // A null value, which is what the LiveData holds before it emits, counts as not refreshing.
    srlDashboard.setRefreshing(Boolean.TRUE.equals(refreshing));
    show(checkIn, viewModel.isCheckInEnabled());
  }
}
