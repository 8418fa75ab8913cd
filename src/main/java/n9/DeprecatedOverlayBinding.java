package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/deprecated_overlay. */
public class DeprecatedOverlayBinding extends PlainBinding {
  public DeprecatedOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
