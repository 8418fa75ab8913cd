package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/check_in_overview_fragment. */
public class CheckInOverviewFragmentBinding extends PlainBinding {
  public CheckInOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
