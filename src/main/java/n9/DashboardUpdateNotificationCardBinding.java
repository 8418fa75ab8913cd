package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_update_notification_card. */
public class DashboardUpdateNotificationCardBinding extends PlainBinding {
  public DashboardUpdateNotificationCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
