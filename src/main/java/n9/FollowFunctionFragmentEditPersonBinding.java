package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_fragment_edit_person. */
public class FollowFunctionFragmentEditPersonBinding extends PlainBinding {
  public FollowFunctionFragmentEditPersonBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
