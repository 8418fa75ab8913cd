package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/contacts_overview_fragment. */
public class ContactsOverviewFragmentBinding extends PlainBinding {
  public ContactsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
