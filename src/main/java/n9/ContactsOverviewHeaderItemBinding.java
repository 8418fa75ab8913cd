package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/contacts_overview_header_item. */
public class ContactsOverviewHeaderItemBinding extends PlainBinding {
  public ContactsOverviewHeaderItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
