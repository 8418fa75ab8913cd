package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscriptions_search_dropdown_dialog_list_item. */
public class TimetableSubscriptionsSearchDropdownDialogListItemBinding extends PlainBinding {
  public TimetableSubscriptionsSearchDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
