package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/notification_center_list_item. */
public class NotificationCenterListItemBinding extends PlainBinding {
  public NotificationCenterListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
