package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/results_card_search_tabs. */
public class ResultsCardSearchTabsBinding extends PlainBinding {
  public ResultsCardSearchTabsBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
