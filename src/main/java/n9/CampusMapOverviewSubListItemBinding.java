package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/campus_map_overview_sub_list_item. */
public class CampusMapOverviewSubListItemBinding extends PlainBinding {
  public CampusMapOverviewSubListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
