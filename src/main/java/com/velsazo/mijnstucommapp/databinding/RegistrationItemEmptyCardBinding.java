/*
 * Shows a fixed no-data message for an enrollment without steps. A view model can be set by setter
 * or by id 62, and either fires a rebind. bind ignores it and writes the same string resource
 * every time, so the card's text never depends on any input.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

/** Binding of layout/registration_item_empty_card: the message of an enrollment without steps. */
public class RegistrationItemEmptyCardBinding extends ObservingBinding {
  public final TextView tvEmptyState;
  private RegistrationViewModel viewModel;

  public RegistrationItemEmptyCardBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout's root must be the TextView itself.
    tvEmptyState = (TextView) root;
    setRootTag(root);
    invalidateAll();
  }

  /**
   * DataBindingUtil's result is cast to this class, so the layout must map to it.
   */
  public static RegistrationItemEmptyCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.registration_item_empty_card, parent, attach);
  }

  public RegistrationViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(RegistrationViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((RegistrationViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    tvEmptyState.setText(R.string.fragment_enrollment_progress_placeholder_no_data_found);
  }
}
