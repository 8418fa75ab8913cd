/*
 * Binds the follower overview to its view model. setVariable caches the empty-state LiveData. bind
 * observes loading, the device list and the empty flag, passes the devices to
 * FollowFunctionOverviewFragment.updateDevices, and sets the spinner, swipe indicator and
 * placeholder. Pull-to-refresh calls refresh and the add button calls onAddPersonClick; both do
 * nothing while no view model is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.overview.FollowFunctionOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import java.util.ArrayList;

/** Binding of layout/follow_function_fragment_overview: the persons following the user, the empty state, the add button. */
public class FollowFunctionFragmentOverviewBinding extends ObservingBinding {
  public final SwipeRefreshLayout mainSwipe;
  public final RecyclerView rvPersonsFollowing;
  public final TextView tvFollowPlaceholder;
  public final Button btnAddPerson;
  public final ProgressBar pbFollowFunction;
  private FollowFunctionOverviewViewModel viewModel;
  private LiveData<Boolean> showEmptyState;

  public FollowFunctionFragmentOverviewBinding(DataBindingComponent component, View root) {
    // The 3 matches the observe slots 0 to 2 used in bind.
    super(component, root, 3);
    mainSwipe = root.findViewById(R.id.mainSwipe);
    rvPersonsFollowing = root.findViewById(R.id.rvPersonsFollowing);
    tvFollowPlaceholder = root.findViewById(R.id.tvFollowPlaceholder);
    btnAddPerson = root.findViewById(R.id.btnAddPerson);
    pbFollowFunction = root.findViewById(R.id.pbFollowFunction);
    mainSwipe.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.refresh();
    });
    btnAddPerson.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onAddPersonClick();
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (FollowFunctionOverviewViewModel) variable;
    showEmptyState = viewModel.getShowEmptyState();
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    ArrayList<ExternalDevice> devices = observe(1, viewModel.getDevices());
    Boolean empty = observe(2, showEmptyState);
    // The centre spinner stays hidden while a swipe refresh is showing; for example, loading true
    // with the swipe active gives hidden.
    pbFollowFunction.setVisibility(visibleIf(Boolean.TRUE.equals(loading) && !mainSwipe.isRefreshing()));
    // The swipe indicator is stopped whenever loading is false or null.
    if (!Boolean.TRUE.equals(loading)) mainSwipe.setRefreshing(false);
    // Called on every bind with the latest observed device list.
    FollowFunctionOverviewFragment.updateDevices(rvPersonsFollowing, devices);
    // The placeholder needs the empty flag to be true and visible to be exactly false; a null
    // visible value hides it.
    tvFollowPlaceholder.setVisibility(visibleIf(Boolean.TRUE.equals(empty) && Boolean.FALSE.equals(viewModel.visible.getValue())));
  }
}
