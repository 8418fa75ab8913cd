/*
 * Fills a contact card from its contact and the view model. It shows the avatar, name and optional
 * description, and shows the mail and call buttons only when the contact's types include an
 * address or number. Each bind also replaces the button listeners, so they act on the contact
 * currently held.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.contacts.ContactType;
import java.util.Collections;
import java.util.List;

/** Binding of layout/contacts_overview_list_item: a contact's avatar, name, and mail and call buttons. */
public class ContactsOverviewListItemBinding extends ContactsOverviewItemBinding {
  public final ImageView ivContactAvatar;
  public final TextView tvContactName;
  public final TextView tvContactDescription;
  public final ImageButton btnContactMail;
  public final ImageButton btnContactCall;
  private boolean isLast;

  public ContactsOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    ivContactAvatar = root.findViewById(R.id.ivContactAvatar);
    tvContactName = root.findViewById(R.id.tvContactName);
    tvContactDescription = root.findViewById(R.id.tvContactDescription);
    btnContactMail = root.findViewById(R.id.btnContactMail);
    btnContactCall = root.findViewById(R.id.btnContactCall);
    invalidateAll();
  }

  public boolean getIsLast() { return isLast; }

  public void setIsLast(boolean isLast) { this.isLast = isLast; changed(); }

  @Override
  protected void bind() {
    if (viewModel == null || contact == null) return;
    // A missing type list becomes an empty list, so the view model checks and the click handlers
    // never receive null.
    final List<ContactType> types = contact.getContactTypes() == null ? Collections.<ContactType>emptyList() : contact.getContactTypes();
    // The avatar drawable is built by the view model from the whole contact on each bind.
    ivContactAvatar.setImageDrawable(viewModel.createAvatar(contact));
    tvContactName.setText(contact.getName());
    tvContactDescription.setText(contact.getDescription());
    // The description line is hidden when the text is null or empty, for example "" gives GONE.
    tvContactDescription.setVisibility(visibleIf(contact.getDescription() != null && !contact.getDescription().isEmpty()));
    btnContactMail.setVisibility(visibleIf(viewModel.hasEmails(types)));
    btnContactCall.setVisibility(visibleIf(viewModel.hasPhones(types)));
    // The lambdas capture this bind's type list, so a recycled row that is rebound with another
    // contact sends the new contact's types.
    btnContactMail.setOnClickListener(v -> viewModel.openEmails(types));
    btnContactCall.setOnClickListener(v -> viewModel.dialPhones(types));
  }
}
