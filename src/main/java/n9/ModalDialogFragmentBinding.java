package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/modal_dialog_fragment. */
public class ModalDialogFragmentBinding extends PlainBinding {
  public ModalDialogFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
