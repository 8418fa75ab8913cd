package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/walk_through_activity. */
public class WalkThroughActivityBinding extends PlainBinding {
  public WalkThroughActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
