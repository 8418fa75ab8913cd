/*
 * Plugs RegistrationViewModel and EnrollmentProgress into DropdownItemBinding. Both class objects
 * go to its constructor. select forwards a chosen item to selectProgress, and title supplies the
 * item's display text from getTitle.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

/** Binding of layout/registration_dropdown_dialog_item: one choice of the dropdown; a tap picks it. */
public class RegistrationDropdownDialogItemBinding extends DropdownItemBinding<RegistrationViewModel, EnrollmentProgress> {
  public RegistrationDropdownDialogItemBinding(DataBindingComponent component, View root) {
    super(component, root, RegistrationViewModel.class, EnrollmentProgress.class);
  }

  @Override
  protected void select(RegistrationViewModel viewModel, EnrollmentProgress item) {
    viewModel.selectProgress(item);
  }

  @Override
  protected String title(EnrollmentProgress item) {
    return item.getTitle();
  }
}
