package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/campus_map_overview_list_item. */
public class CampusMapOverviewListItemBinding extends PlainBinding {
  public CampusMapOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
