package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_results_card. */
public class DashboardResultsCardBinding extends PlainBinding {
  public DashboardResultsCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
