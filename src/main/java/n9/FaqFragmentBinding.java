package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/faq_fragment. */
public class FaqFragmentBinding extends PlainBinding {
  public FaqFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
