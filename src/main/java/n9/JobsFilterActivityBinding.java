package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_filter_activity. */
public class JobsFilterActivityBinding extends PlainBinding {
  public JobsFilterActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
