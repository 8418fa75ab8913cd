package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_start_fragment. */
public class BuddyStartFragmentBinding extends PlainBinding {
  public BuddyStartFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
