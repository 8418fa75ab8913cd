/*
 * Shows one room's availability details from RoomAvailabilityDetailViewModel and a separately set
 * LocationDetails. setViewModel caches the items and not-bookable LiveData and wires
 * pull-to-refresh, and both setters call changed(). bind observes loading, items and notBookable
 * with ids 0 to 2, matching the count of 3. From these it sets the progress bar, the refresh
 * spinner, the list rows, the not-bookable label, and the room name's text and background colour.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.detail.RoomAvailabilityDetailViewModel;
import java.util.List;

/** Binding of layout/room_availability_detail_fragment: the room's name in its availability colour and its detail rows. */
public class RoomAvailabilityDetailFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlRoomAvailabilityDetail;
  public final ProgressBar pbRoomAvailabilityDetail;
  public final RecyclerView rvRoomAvailabilityDetail;
  public final TextView tvRoomDetailName;
  public final TextView tvRoomDetailNotBookable;
  private RoomAvailabilityDetailViewModel viewModel;
  private LocationDetails locationDetails;
  private LiveData<List<DetailItem>> items;
  private LiveData<Boolean> notBookable;

  public RoomAvailabilityDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    srlRoomAvailabilityDetail = root.findViewById(R.id.srlRoomAvailabilityDetail);
    pbRoomAvailabilityDetail = root.findViewById(R.id.pbRoomAvailabilityDetail);
    rvRoomAvailabilityDetail = root.findViewById(R.id.rvRoomAvailabilityDetail);
    tvRoomDetailName = root.findViewById(R.id.tvRoomDetailName);
    tvRoomDetailNotBookable = root.findViewById(R.id.tvRoomDetailNotBookable);
    invalidateAll();
  }

  public void setViewModel(RoomAvailabilityDetailViewModel viewModel) {
    this.viewModel = viewModel;
    items = viewModel == null ? null : viewModel.getItems();
    notBookable = viewModel == null ? null : viewModel.getNotBookable();
    // A null view model removes the refresh listener rather than leaving one that points at the
    // old view model.
    srlRoomAvailabilityDetail.setOnRefreshListener(viewModel == null ? null : viewModel::clearError);
    changed();
  }

  public void setLocationDetails(LocationDetails locationDetails) {
    this.locationDetails = locationDetails;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the view model can be set by id; location details must come through setLocationDetails.
    if (variableId != BR.viewModel) return false;
    setViewModel((RoomAvailabilityDetailViewModel) variable);
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    List<DetailItem> rows = observe(1, items);
    Boolean unbookable = observe(2, notBookable);
    // The bar appears only for loads the user did not start by pulling. For example, loading true
    // while the spinner is refreshing leaves the bar hidden.
    pbRoomAvailabilityDetail.setVisibility(visibleIf(Boolean.TRUE.equals(loading) && !srlRoomAvailabilityDetail.isRefreshing()));
    // Once loading is false or null the spinner stops; a new load never starts it here.
    if (!Boolean.TRUE.equals(loading)) srlRoomAvailabilityDetail.setRefreshing(false);
    // The raw cast lets submitList take the rows without knowing the adapter's item type. Rows go
    // only to a BindingListAdapter and are skipped otherwise.
    if (rvRoomAvailabilityDetail.getAdapter() instanceof BindingListAdapter) ((BindingListAdapter) rvRoomAvailabilityDetail.getAdapter()).submitList(rows);
    tvRoomDetailNotBookable.setVisibility(visibleIf(Boolean.TRUE.equals(unbookable)));
    // Without location details the name is cleared, yet getAvailabilityColor is still called and
    // receives null.
    tvRoomDetailName.setText(locationDetails == null ? null : locationDetails.getName());
    tvRoomDetailName.setBackgroundColor(viewModel.getAvailabilityColor(locationDetails));
  }
}
