package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/notification_center_fragment. */
public class NotificationCenterFragmentBinding extends PlainBinding {
  public NotificationCenterFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
