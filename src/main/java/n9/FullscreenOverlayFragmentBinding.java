package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fullscreen_overlay_fragment. */
public class FullscreenOverlayFragmentBinding extends PlainBinding {
  public FullscreenOverlayFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
