/*
 * Drives the staff overview screen from the view model. setViewModel keeps the grouped members,
 * placeholder type and placeholder message LiveData and wires pull to refresh. bind reads those,
 * plus the loading flag, through four observer slots. It fills the sectioned list and shows the
 * progress bar, the refresh spinner or the placeholder.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;
import java.util.Map;

/** Binding of layout/lecturer_overview_fragment: the grouped staff list, loading and placeholder; pull to refresh reloads. */
public class LecturerOverviewFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerViewWithTransparentHeader staffMemberList;
  public final ProgressBar progressBar;
  public final TextView tvStaffPlaceholder;
  private LecturerOverviewViewModel viewModel;
  private LiveData<Map<Character, List<StaffMember>>> groupedMembers;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> placeholderMessage;

  public LecturerOverviewFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 4);
    refreshLayout = root.findViewById(R.id.refreshLayout);
    staffMemberList = root.findViewById(R.id.staffMemberList);
    progressBar = root.findViewById(R.id.progressBar);
    tvStaffPlaceholder = root.findViewById(R.id.tvStaffPlaceholder);
    invalidateAll();
  }

  public void setViewModel(LecturerOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    groupedMembers = viewModel == null ? null : viewModel.getGroupedMembers();
    placeholderType = viewModel == null ? null : viewModel.getPlaceholderType();
    placeholderMessage = viewModel == null ? null : viewModel.getPlaceholderMessage();
    // A pull calls clearError on the view model, and a null view model removes the listener.
    refreshLayout.setOnRefreshListener(viewModel == null ? null : viewModel::clearError);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((LecturerOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    // The letter-keyed map goes, together with the list view, to the fragment's static helper;
    // this binding builds no rows itself.
    LecturerOverviewFragment.submitStaffMembers(staffMemberList, observe(1, groupedMembers));
    PlaceholderType type = observe(2, placeholderType);
    Integer message = observe(3, placeholderMessage);
    // The centre progress bar shows only while loading and not during a pull, so at bind time the
    // two spinners do not show together. When loading is true after a user pull, only the refresh
    // spinner shows.
    progressBar.setVisibility(visibleIf(Boolean.TRUE.equals(loading) && !refreshLayout.isRefreshing()));
    // Once loading is false or unknown, the pull spinner is stopped, which ends a refresh the user
    // started.
    if (!Boolean.TRUE.equals(loading)) refreshLayout.setRefreshing(false);
    // Visibility comes from placeholderShown with the type and the loading flag. The text is
    // replaced only when a message id exists, so a null id keeps the earlier text.
    boolean showPlaceholder = placeholderShown(type, loading);
    tvStaffPlaceholder.setVisibility(visibleIf(showPlaceholder));
    if (showPlaceholder && message != null) tvStaffPlaceholder.setText(message);
  }
}
