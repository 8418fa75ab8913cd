package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_image_view_login_code. */
public class FollowFunctionImageViewLoginCodeBinding extends PlainBinding {
  public FollowFunctionImageViewLoginCodeBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
