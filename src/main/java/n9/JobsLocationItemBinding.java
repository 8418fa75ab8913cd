package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_location_item. */
public class JobsLocationItemBinding extends PlainBinding {
  public JobsLocationItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
