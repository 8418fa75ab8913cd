package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_generic_detail. */
public class ItemGenericDetailBinding extends PlainBinding {
  public ItemGenericDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
