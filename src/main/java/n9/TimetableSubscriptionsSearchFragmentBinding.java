package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscriptions_search_fragment. */
public class TimetableSubscriptionsSearchFragmentBinding extends PlainBinding {
  public TimetableSubscriptionsSearchFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
