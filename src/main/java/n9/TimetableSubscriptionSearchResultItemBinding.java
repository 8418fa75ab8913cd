package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_search_result_item. */
public class TimetableSubscriptionSearchResultItemBinding extends PlainBinding {
  public TimetableSubscriptionSearchResultItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
