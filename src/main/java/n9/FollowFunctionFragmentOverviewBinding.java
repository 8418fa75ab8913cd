package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_fragment_overview. */
public class FollowFunctionFragmentOverviewBinding extends PlainBinding {
  public FollowFunctionFragmentOverviewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
