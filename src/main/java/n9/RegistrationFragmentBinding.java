package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/registration_fragment. */
public class RegistrationFragmentBinding extends PlainBinding {
  public RegistrationFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
