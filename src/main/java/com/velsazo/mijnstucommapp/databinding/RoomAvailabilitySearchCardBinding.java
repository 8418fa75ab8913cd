/*
 * Binds the search card above the room list. Typing forwards every text change to the view model,
 * and bind() reflects three LiveData values in the progress bar and status text: the status
 * message, whether the list is empty, and loading. setViewModel caches the status and empty
 * LiveData from the model's getters, while loading is read as a field on each bind. The three are
 * observed in slots 0 to 2, matching the count passed to the superclass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;

/** Binding of layout/room_availability_search_card: the room search field and, while no room is listed, the status text. */
public class RoomAvailabilitySearchCardBinding extends ObservingBinding {
  public final EditText etRoomSearch;
  public final ProgressBar pbRoomSearch;
  public final TextView tvRoomSearchStatus;
  private RoomAvailabilityOverviewViewModel viewModel;
  private LiveData<Integer> statusMessage;
  private LiveData<Boolean> roomsEmpty;

  public RoomAvailabilitySearchCardBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    etRoomSearch = root.findViewById(R.id.etRoomSearch);
    pbRoomSearch = root.findViewById(R.id.pbRoomSearch);
    tvRoomSearchStatus = root.findViewById(R.id.tvRoomSearchStatus);
    // onTextChanged fires on each edit, so every keystroke reaches onSearchTextChanged. While no
    // view model is set, the text is dropped.
    etRoomSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (viewModel != null) viewModel.onSearchTextChanged(s);
      }

      @Override public void afterTextChanged(Editable s) {}
    });
    invalidateAll();
  }

  public static RoomAvailabilitySearchCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.room_availability_search_card, parent, attachToParent);
  }

  public void setViewModel(RoomAvailabilityOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    // The getters are called once per model here, so bind() keeps observing the same LiveData
    // objects instead of asking for them on every pass.
    statusMessage = viewModel == null ? null : viewModel.getStatusMessage();
    roomsEmpty = viewModel == null ? null : viewModel.getRoomsEmpty();
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((RoomAvailabilityOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Integer message = observe(0, statusMessage);
    Boolean empty = observe(1, roomsEmpty);
    Boolean loading = observe(2, viewModel.loading);
    // Only an explicit true shows the progress bar; false or a null value before loading has been
    // set hides it.
    pbRoomSearch.setVisibility(visibleIf(Boolean.TRUE.equals(loading)));
    // The status shows only when the list is empty and a message exists. Empty true with message
    // null hides it, and a message with empty false hides it too.
    tvRoomSearchStatus.setVisibility(visibleIf(Boolean.TRUE.equals(empty) && message != null));
    // The Integer unboxes to a string resource id, and the text is set even while the view is
    // hidden.
    if (message != null) tvRoomSearchStatus.setText(message);
  }
}
