package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/results_overview_list_header. */
public class ResultsOverviewListHeaderBinding extends PlainBinding {
  public ResultsOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
