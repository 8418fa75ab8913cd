package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_detail_fragment. */
public class BuddyDetailFragmentBinding extends PlainBinding {
  public BuddyDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
