package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/follow_function_person_following_item. */
public class FollowFunctionPersonFollowingItemBinding extends PlainBinding {
  public FollowFunctionPersonFollowingItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
