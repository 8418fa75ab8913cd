/*
 * Drives the contacts list screen's progress bar, swipe indicator and placeholder text from its
 * view model. setViewModel caches the placeholder LiveData sources and rebinds the pull-to-refresh
 * listener. bind then observes loading, placeholder type and placeholder text through slots 0–2,
 * matching the 3 passed to the superclass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import androidx.lifecycle.LiveData;

/** Binding of layout/contacts_overview_fragment: the list, its loading state and placeholder; pull to refresh reloads. */
public class ContactsOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlContacts;
  public final RecyclerView rvContacts;
  public final ProgressBar pbContactsOverview;
  public final TextView tvContactsPlaceholder;
  private ContactsOverviewViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> placeholderText;

  public ContactsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    srlContacts = root.findViewById(R.id.srlContacts);
    rvContacts = root.findViewById(R.id.rvContacts);
    pbContactsOverview = root.findViewById(R.id.pbContactsOverview);
    tvContactsPlaceholder = root.findViewById(R.id.tvContactsPlaceholder);
    invalidateAll();
  }

  /**
   * A null view model clears the cached sources and removes the refresh listener, so a later pull
   * does nothing.
   */
  public void setViewModel(ContactsOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    placeholderType = viewModel == null ? null : viewModel.getPlaceholderType();
    placeholderText = viewModel == null ? null : viewModel.getPlaceholderText();
    srlContacts.setOnRefreshListener(viewModel == null ? null : viewModel::clearError);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((ContactsOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    PlaceholderType type = observe(1, placeholderType);
    Integer text = observe(2, placeholderText);
    // The centre spinner shows only for a load the user did not start by pulling. If the swipe
    // indicator is already spinning, it stays hidden, so two spinners never show at once.
    pbContactsOverview.setVisibility(visibleIf(Boolean.TRUE.equals(loading) && !srlContacts.isRefreshing()));
    // The swipe indicator is only ever switched off here; it is switched on by the gesture itself.
    // For example, when loading goes from true to false, the pull-started indicator stops.
    if (!Boolean.TRUE.equals(loading)) srlContacts.setRefreshing(false);
    // Whether the placeholder appears is decided by placeholderShown from the type and the loading
    // flag, not by the list's contents.
    boolean showPlaceholder = placeholderShown(type, loading);
    tvContactsPlaceholder.setVisibility(visibleIf(showPlaceholder));
    // The text changes only while the placeholder is visible and a resource id is present.
    // Otherwise the previous text stays.
    if (showPlaceholder && text != null) tvContactsPlaceholder.setText(text);
  }
}
