package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_activity_add_person_login_code. */
public class FollowFunctionActivityAddPersonLoginCodeBinding extends PlainBinding {
  public FollowFunctionActivityAddPersonLoginCodeBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
