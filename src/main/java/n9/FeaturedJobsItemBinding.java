package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/featured_jobs_item. */
public class FeaturedJobsItemBinding extends PlainBinding {
  public FeaturedJobsItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
