/*
 * Holds the state shared by the contact rows: the card root plus the view model and contact that
 * the subclasses' bind methods read.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.contacts.Contact;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;

/** Base of the contacts overview's row bindings: the card root, the view model and the row's contact. */
public abstract class ContactsOverviewItemBinding extends ObservingBinding {
  public final CardView cardView;
  protected ContactsOverviewViewModel viewModel;
  protected Contact contact;

  protected ContactsOverviewItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout root must be a CardView for this cast to succeed.
    cardView = (CardView) root;
  }

  public ContactsOverviewViewModel getViewModel() { return viewModel; }

  public void setViewModel(ContactsOverviewViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public Contact getContact() { return contact; }

  /**
   * The contact is given only through this setter. setVariable below accepts no contact id.
   */
  public void setContact(Contact contact) { this.contact = contact; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts only the view model id. Every other id returns false.
    if (variableId != BR.viewModel) return false;
    setViewModel((ContactsOverviewViewModel) variable);
    return true;
  }
}
