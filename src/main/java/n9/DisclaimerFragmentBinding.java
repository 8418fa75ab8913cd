package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/disclaimer_fragment. */
public class DisclaimerFragmentBinding extends PlainBinding {
  public DisclaimerFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
