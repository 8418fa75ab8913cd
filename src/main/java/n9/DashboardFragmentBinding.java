package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_fragment. */
public class DashboardFragmentBinding extends PlainBinding {
  public DashboardFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
