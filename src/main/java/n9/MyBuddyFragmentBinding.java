package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/my_buddy_fragment. */
public class MyBuddyFragmentBinding extends PlainBinding {
  public MyBuddyFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
