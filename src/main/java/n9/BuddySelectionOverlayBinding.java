package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/buddy_selection_overlay. */
public class BuddySelectionOverlayBinding extends PlainBinding {
  public BuddySelectionOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
