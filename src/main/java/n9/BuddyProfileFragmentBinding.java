package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_profile_fragment. */
public class BuddyProfileFragmentBinding extends PlainBinding {
  public BuddyProfileFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
