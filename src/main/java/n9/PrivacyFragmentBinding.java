package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/privacy_fragment. */
public class PrivacyFragmentBinding extends PlainBinding {
  public PrivacyFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
