package n9;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;

/** Binding of layout/contacts_overview_header_item: the title of a group of contacts. */
public class ContactsOverviewHeaderItemBinding extends ObservingBinding {
  public final CardView cardView;
  public final TextView tvContactsHeaderTitle;
  private ContactsOverviewViewModel viewModel;
  private Contact contact;
  private boolean isFirst;

  public ContactsOverviewHeaderItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    cardView = (CardView) root;
    tvContactsHeaderTitle = root.findViewById(R.id.tvContactsHeaderTitle);
    invalidateAll();
  }

  public ContactsOverviewViewModel getViewModel() { return viewModel; }

  public void setViewModel(ContactsOverviewViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public Contact getContact() { return contact; }

  public void setContact(Contact contact) { this.contact = contact; changed(); }

  public boolean getIsFirst() { return isFirst; }

  public void setIsFirst(boolean isFirst) { this.isFirst = isFirst; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((ContactsOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel != null && contact != null) tvContactsHeaderTitle.setText(viewModel.getTitle(contact.getType()));
  }
}
