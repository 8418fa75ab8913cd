package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/campus_map_detail_fragment. */
public class CampusMapDetailFragmentBinding extends PlainBinding {
  public CampusMapDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
