/*
 * Shows the heading above a group of contacts. The text is taken from the view model by the row
 * contact's type.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/contacts_overview_header_item: the title of a group of contacts. */
public class ContactsOverviewHeaderItemBinding extends ContactsOverviewItemBinding {
  public final TextView tvContactsHeaderTitle;
  private boolean isFirst;

  public ContactsOverviewHeaderItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    tvContactsHeaderTitle = root.findViewById(R.id.tvContactsHeaderTitle);
    invalidateAll();
  }

  public boolean getIsFirst() { return isFirst; }

  /**
   * Stores the flag and requests a rebind, though bind here reads only the view model and the
   * contact.
   */
  public void setIsFirst(boolean isFirst) { this.isFirst = isFirst; changed(); }

  @Override
  protected void bind() {
    // Draws only when both the view model and the contact are set. Otherwise the previous title
    // stays.
    if (viewModel != null && contact != null) tvContactsHeaderTitle.setText(viewModel.getTitle(contact.getType()));
  }
}
