package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_detail_item. */
public class TimetableSubscriptionDetailItemBinding extends PlainBinding {
  public TimetableSubscriptionDetailItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
