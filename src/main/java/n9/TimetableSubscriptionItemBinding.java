package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_item. */
public class TimetableSubscriptionItemBinding extends PlainBinding {
  public TimetableSubscriptionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
