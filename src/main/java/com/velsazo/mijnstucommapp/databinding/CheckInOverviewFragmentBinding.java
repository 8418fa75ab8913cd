/*
 * Connects the check-in overview's refresh gesture and scan button to its view model, and mirrors
 * the view model's loading flag on both the swipe indicator and the progress bar. setVariable
 * installs the listeners and marks the binding changed; bind reads loading through observe slot 0,
 * the only slot of the single one requested.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;

/** Binding of layout/check_in_overview_fragment: the registrations list and the scan button. */
public class CheckInOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final ProgressBar pbCheckInOverview;
  public final RecyclerView rvCheckInOverview;
  public final Button scanQrCode;
  private CheckInOverviewViewModel viewModel;

  public CheckInOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    pbCheckInOverview = root.findViewById(R.id.pbCheckInOverview);
    rvCheckInOverview = root.findViewById(R.id.rvCheckInOverview);
    scanQrCode = root.findViewById(R.id.scanQrCode);
    // The list gets a vertical LinearLayoutManager here, so the fragment only needs to set an
    // adapter.
    rvCheckInOverview.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(root.getContext()));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (CheckInOverviewViewModel) variable;
    // The listeners are re-installed on every accepted assignment, so they always call the most
    // recent view model.
    swipeRefresh.setOnRefreshListener(viewModel::clearError);
    scanQrCode.setOnClickListener(v -> viewModel.openQrScanner());
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    // One loading value drives both indicators. Exactly TRUE shows the swipe spinner; any other
    // value, null included, stops it.
    Boolean loading = observe(0, viewModel.loading);
    swipeRefresh.setRefreshing(Boolean.TRUE.equals(loading));
    pbCheckInOverview.setVisibility(visibleIf(loading));
  }
}
