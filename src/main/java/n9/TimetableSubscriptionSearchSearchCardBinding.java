package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_search_search_card. */
public class TimetableSubscriptionSearchSearchCardBinding extends PlainBinding {
  public TimetableSubscriptionSearchSearchCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
