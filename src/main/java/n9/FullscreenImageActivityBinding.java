package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fullscreen_image_activity. */
public class FullscreenImageActivityBinding extends PlainBinding {
  public FullscreenImageActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
