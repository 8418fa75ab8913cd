package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/registration_fragment_item. */
public class RegistrationFragmentItemBinding extends PlainBinding {
  public RegistrationFragmentItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
