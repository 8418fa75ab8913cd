package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/registration_fragment_header. */
public class RegistrationFragmentHeaderBinding extends PlainBinding {
  public RegistrationFragmentHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
