package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/whats_new_list_item. */
public class WhatsNewListItemBinding extends PlainBinding {
  public WhatsNewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
