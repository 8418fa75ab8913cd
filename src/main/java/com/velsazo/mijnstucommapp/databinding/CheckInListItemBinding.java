/*
 * Turns one row view into either a space registration or the list's empty-state placeholder by
 * direct calls from the adapter. The binding framework hooks are all no-ops: setVariable rejects
 * every id, and nothing is ever pending or observed. Because rows are recycled, each show method
 * undoes what the other one sets on the same views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;

/** Binding of layout/check_in_list_item: one space registration, or the list's placeholder. */
public class CheckInListItemBinding extends ViewDataBinding {
  public final TextView spaceTitle;
  public final TextView registrationTime;

  public CheckInListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    spaceTitle = root.findViewById(R.id.spaceTitle);
    registrationTime = root.findViewById(R.id.registrationTime);
    // Tags the root so that DataBindingUtil can later find this binding from the view.
    setRootTag(root);
  }

  /**
   * Clears the placeholder's minimum height and returns the row height to WRAP_CONTENT, so a
   * recycled placeholder row shrinks back to its content. The end time string is parsed, formatted
   * as a time, and put into the check_in_time_until template.
   */
  public void showRegistration(CheckInOverviewViewModel viewModel, SpaceRegistration registration) {
    getRoot().setMinimumHeight(0);
    getRoot().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    spaceTitle.setText(registration.getSpace().getTitle());
    registrationTime.setVisibility(View.VISIBLE);
    registrationTime.setText(getRoot().getContext().getString(R.string.check_in_time_until,
        DateTimeStringUtils.INSTANCE.getTimeString(DateUtils.parseDateTime(registration.getEndTime()))));
    // The time text is disabled for registrations that the view model does not report as approved,
    // so it can render differently.
    registrationTime.setEnabled(viewModel.isApproved(registration));
    getRoot().setOnClickListener(v -> viewModel.showDeregisterDialog(registration));
  }

  /**
   * Reserves the given height and hides the time line. The click listener is removed so that a
   * recycled registration row no longer opens the deregister dialog.
   */
  public void showPlaceholder(CheckInOverviewViewModel viewModel, int height) {
    getRoot().setMinimumHeight(height);
    Boolean connected = viewModel.visible.getValue();
    // Only a value of exactly TRUE selects the "no data" text. Both false and a null value select
    // "no internet".
    spaceTitle.setText(Boolean.TRUE.equals(connected) ? R.string.check_in_placholder_no_data : R.string.check_in_placholder_no_internet);
    registrationTime.setVisibility(View.GONE);
    getRoot().setOnClickListener(null);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * Nothing is bound through the framework, so invalidation and executeBindings have no work to
   * do.
   */
  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {}
}
