package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/registration_item_empty_card. */
public class RegistrationItemEmptyCardBinding extends PlainBinding {
  public RegistrationItemEmptyCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
