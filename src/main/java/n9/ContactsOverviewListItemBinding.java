package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/contacts_overview_list_item. */
public class ContactsOverviewListItemBinding extends PlainBinding {
  public ContactsOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
