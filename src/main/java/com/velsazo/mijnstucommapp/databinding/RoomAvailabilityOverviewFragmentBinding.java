/*
 * Connects the room-availability overview screen to its view model. setViewModel, reached directly
 * or through setVariable, stores the model and marks the binding changed. bind() then reads the
 * model's rooms LiveData in observed slot 0 and pushes a non-null list into the RecyclerView
 * through the fragment's static adapter helper. The single observed slot matches the count of 1
 * passed to the superclass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;

/** Binding of layout/room_availability_overview_fragment: hands the found rooms to the list. */
public class RoomAvailabilityOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlRoomAvailabilityOverview;
  public final RecyclerViewWithTransparentHeader rvRoomAvailabilityOverview;
  private RoomAvailabilityOverviewViewModel viewModel;

  public RoomAvailabilityOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    // The layout's root view is itself the SwipeRefreshLayout, so the root is cast rather than
    // looked up by id.
    srlRoomAvailabilityOverview = (SwipeRefreshLayout) root;
    rvRoomAvailabilityOverview = root.findViewById(R.id.rvRoomAvailabilityOverview);
    invalidateAll();
  }

  public void setViewModel(RoomAvailabilityOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than the view model is refused with false, so this binding accepts exactly one
    // variable.
    if (variableId != BR.viewModel) return false;
    setViewModel((RoomAvailabilityOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    // Observing in slot 0 makes a new room list trigger another bind(). A null list is skipped, so
    // the adapter keeps what it last showed.
    List<RoomNameAndId> rooms = observe(0, viewModel.rooms);
    if (rooms != null) RoomAvailabilityOverviewFragment.updateAdapterRooms(rvRoomAvailabilityOverview, rooms);
  }
}
