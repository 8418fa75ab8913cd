package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_overview_list_item. */
public class BuddyOverviewListItemBinding extends PlainBinding {
  public BuddyOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
