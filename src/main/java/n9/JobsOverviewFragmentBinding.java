package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_overview_fragment. */
public class JobsOverviewFragmentBinding extends PlainBinding {
  public JobsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
