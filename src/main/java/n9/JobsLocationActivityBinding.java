package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_location_activity. */
public class JobsLocationActivityBinding extends PlainBinding {
  public JobsLocationActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
