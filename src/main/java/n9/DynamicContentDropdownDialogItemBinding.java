package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dynamic_content_dropdown_dialog_item. */
public class DynamicContentDropdownDialogItemBinding extends PlainBinding {
  public DynamicContentDropdownDialogItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
