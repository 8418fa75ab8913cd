/*
 * Shows a followed device's name in a root TextView and routes taps to the overview view model: a
 * click opens editing, and a long press is handed to onDeviceLongClick. Both listeners are set
 * once in the constructor and read the device and view model fields that setVariable fills later,
 * in either order, so a tap before both are set does nothing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.overview.FollowFunctionOverviewViewModel;

/** Binding of layout/follow_function_person_following_item: a follower's name; tap edits, long press deletes. */
public class FollowFunctionPersonFollowingItemBinding extends PlainBinding {
  public final TextView tvPersonName;
  private ExternalDevice device;
  private FollowFunctionOverviewViewModel viewModel;

  public FollowFunctionPersonFollowingItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    tvPersonName = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && device != null) viewModel.openEditPerson(device);
    });
    // The long press is consumed only when both fields are set and onDeviceLongClick returns true;
    // otherwise it returns false.
    root.setOnLongClickListener(v -> viewModel != null && device != null && viewModel.onDeviceLongClick(device));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 24) {
      device = (ExternalDevice) variable;
      tvPersonName.setText(device == null ? null : device.getName());
    } else if (variableId == 62) {
      viewModel = (FollowFunctionOverviewViewModel) variable;
    } else {
      return false;
    }
    return true;
  }
}
