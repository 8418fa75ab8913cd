package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/notification_settings_fragment_overview. */
public class NotificationSettingsFragmentOverviewBinding extends PlainBinding {
  public NotificationSettingsFragmentOverviewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
