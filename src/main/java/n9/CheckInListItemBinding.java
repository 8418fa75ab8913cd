package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/check_in_list_item. */
public class CheckInListItemBinding extends PlainBinding {
  public CheckInListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
