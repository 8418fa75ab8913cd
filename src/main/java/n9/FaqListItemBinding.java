package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/faq_list_item. */
public class FaqListItemBinding extends PlainBinding {
  public FaqListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
