package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_detail_fragment. */
public class TimetableSubscriptionDetailFragmentBinding extends PlainBinding {
  public TimetableSubscriptionDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
