package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/deprecated_overlay. */
public class DeprecatedOverlayBinding extends OverlayLayoutBinding {
  public DeprecatedOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
