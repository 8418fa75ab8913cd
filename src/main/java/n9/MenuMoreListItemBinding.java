package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/menu_more_list_item. */
public class MenuMoreListItemBinding extends PlainBinding {
  public MenuMoreListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
