package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_item_text. */
public class DynamicContentItemTextBinding extends PlainBinding {
  public DynamicContentItemTextBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
