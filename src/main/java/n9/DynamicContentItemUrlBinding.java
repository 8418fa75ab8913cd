package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_item_url. */
public class DynamicContentItemUrlBinding extends PlainBinding {
  public DynamicContentItemUrlBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
