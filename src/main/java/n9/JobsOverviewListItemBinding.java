package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_overview_list_item. */
public class JobsOverviewListItemBinding extends PlainBinding {
  public JobsOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
