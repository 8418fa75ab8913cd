package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_fragment. */
public class DynamicContentFragmentBinding2 extends PlainBinding {
  public DynamicContentFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
