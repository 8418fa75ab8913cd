package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_beginner_overview_fragment. */
public class BuddyBeginnerOverviewFragmentBinding extends PlainBinding {
  public BuddyBeginnerOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
