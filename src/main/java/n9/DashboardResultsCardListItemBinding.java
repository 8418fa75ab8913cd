package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_results_card_list_item. */
public class DashboardResultsCardListItemBinding extends PlainBinding {
  public DashboardResultsCardListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
