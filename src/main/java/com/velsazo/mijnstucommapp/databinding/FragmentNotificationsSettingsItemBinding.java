/*
 * Shows one notification setting as a title and a switch, and sends switch taps to the settings
 * view model. The public constructor maps the layout's views by index through VIEWS_WITH_IDS, and
 * the private one picks slots 1 and 2. setVariable stores either the view model or the setting and
 * calls invalidateAll, and bind writes the title and checked state from the stored setting.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;

/** Binding of layout/fragment_notifications_settings_item: one kind of notification and its switch. */
public class FragmentNotificationsSettingsItemBinding extends ObservingBinding {
  /**
   * Maps each view id to its slot in the array mapBindings returns; the size 3 passed in the
   * constructor must stay above the largest slot used here, 2.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.settingTitle, 1);
    VIEWS_WITH_IDS.put(R.id.settingSwitch, 2);
  }

  public final TextView settingTitle;
  public final SwitchCompat settingSwitch;
  private NotificationSettingsViewModel viewModel;
  private NotificationSetting item;

  public FragmentNotificationsSettingsItemBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 3, null, VIEWS_WITH_IDS));
  }

  private FragmentNotificationsSettingsItemBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    settingTitle = (TextView) views[1];
    settingSwitch = (SwitchCompat) views[2];
    // The listener does not change item itself; after a rebind the switch shows whatever
    // item.getEnabled() returns in bind.
    settingSwitch.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.toggleSetting(item);
    });
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) {
      viewModel = (NotificationSettingsViewModel) variable;
    } else if (variableId == 24) {
      item = (NotificationSetting) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    settingTitle.setText(item == null ? null : item.getTitle());
    // With no item the switch is shown off and the title is cleared to null.
    settingSwitch.setChecked(item != null && item.getEnabled());
  }
}
