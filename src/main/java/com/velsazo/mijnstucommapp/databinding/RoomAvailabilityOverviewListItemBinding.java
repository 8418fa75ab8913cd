/*
 * Binds one row of the found-rooms list. The adapter supplies the shared view model and the row's
 * RoomNameAndId through the setters or setVariable. bind() writes the room's name, and a tap on
 * the name passes that room to openLocationDetails. It observes no LiveData, so the superclass
 * gets zero observed slots.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;

/** Binding of layout/room_availability_overview_list_item: a found room; a tap opens its availability. */
public class RoomAvailabilityOverviewListItemBinding extends ObservingBinding {
  public final CardView cardView;
  public final TextView tvRoomName;
  private RoomAvailabilityOverviewViewModel viewModel;
  private RoomNameAndId room;

  public RoomAvailabilityOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    cardView = (CardView) root;
    tvRoomName = root.findViewById(R.id.tvRoomName);
    // The listener reads both fields at tap time, so a recycled row opens whichever room was bound
    // to it last. A tap before both are set does nothing.
    tvRoomName.setOnClickListener(v -> {
      if (viewModel != null && room != null) viewModel.openLocationDetails(room);
    });
    invalidateAll();
  }

  public static RoomAvailabilityOverviewListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.room_availability_overview_list_item, parent, attachToParent);
  }

  public void setViewModel(RoomAvailabilityOverviewViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public void setRoom(RoomNameAndId room) { this.room = room; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model and the item are the only accepted ids; each setter marks the binding changed
    // so bind() reruns, and any other id returns false.
    if (variableId == BR.viewModel) setViewModel((RoomAvailabilityOverviewViewModel) variable);
    else if (variableId == BR.item) setRoom((RoomNameAndId) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // A null room clears the text, so a recycled row never keeps the previous room's name.
    tvRoomName.setText(room == null ? "" : room.getName());
  }
}
