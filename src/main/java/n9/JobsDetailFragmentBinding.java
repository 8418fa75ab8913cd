package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_fragment. */
public class JobsDetailFragmentBinding extends PlainBinding {
  public JobsDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
