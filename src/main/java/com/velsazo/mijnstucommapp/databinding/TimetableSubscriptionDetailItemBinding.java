/*
 * Shows one child option of a subscription, with a switch reflecting its enabled flag, and reports
 * taps on the row or the switch to the settings view model. The item and the view model arrive
 * through setVariable, and bind sets the name and the switch from the item.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

/** Binding of layout/timetable_subscription_detail_item: a timetable option with its switch; a tap toggles it. */
public class TimetableSubscriptionDetailItemBinding extends ObservingBinding {
  public final TextView optionName;
  public final SwitchCompat optionSwitch;
  private Subscription item;
  private TimetableSettingsViewModel viewModel;

  public TimetableSubscriptionDetailItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    optionName = root.findViewById(R.id.optionName);
    optionSwitch = root.findViewById(R.id.optionSwitch);
    View.OnClickListener toggle = v -> {
      // The item is passed on as is, even when it is null.
      if (viewModel != null) viewModel.onSubscriptionToggled(item);
      bind(); // the switch shows the stored state until the backend has changed it
    };
    root.setOnClickListener(toggle);
    // The row and the switch share one listener, so tapping either sends the same toggle request.
    optionSwitch.setOnClickListener(toggle);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.item) {
      item = (Subscription) variable;
    } else if (variableId == 62) {
      viewModel = (TimetableSettingsViewModel) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    optionName.setText(item == null ? null : item.getName());
    // A null item shows the switch off.
    optionSwitch.setChecked(item != null && item.getEnabled());
  }
}
