package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_notifications_settings_item. */
public class FragmentNotificationsSettingsItemBinding extends PlainBinding {
  public FragmentNotificationsSettingsItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
