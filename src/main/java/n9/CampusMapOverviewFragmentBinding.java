package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/campus_map_overview_fragment. */
public class CampusMapOverviewFragmentBinding extends PlainBinding {
  public CampusMapOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
