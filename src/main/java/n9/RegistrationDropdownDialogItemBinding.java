package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/registration_dropdown_dialog_item. */
public class RegistrationDropdownDialogItemBinding extends PlainBinding {
  public RegistrationDropdownDialogItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
