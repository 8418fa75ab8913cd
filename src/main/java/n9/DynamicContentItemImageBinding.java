package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_item_image. */
public class DynamicContentItemImageBinding extends PlainBinding {
  public DynamicContentItemImageBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
