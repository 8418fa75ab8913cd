package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_activity_add_person. */
public class FollowFunctionActivityAddPersonBinding extends PlainBinding {
  public FollowFunctionActivityAddPersonBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
