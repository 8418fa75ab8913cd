package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/results_overview_fragment. */
public class ResultsOverviewFragmentBinding extends PlainBinding {
  public ResultsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
