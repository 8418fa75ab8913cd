/*
 * Connects the passcode settings screen to SettingsPassCodeViewModel in both directions. Taps on
 * the switch and on the edit row are forwarded to the view model. bind copies passCodeEnabled back
 * into the switch's checked state and the edit row's visibility. setViewModel and setVariable both
 * invalidate, so the next bind re-registers the current view model's LiveData under slot 0 and
 * refreshes both views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings.SettingsPassCodeViewModel;

/** Binding of layout/passcode_fragment_settings: the passcode switch, and changing the code while it is on. */
public class PasscodeFragmentSettingsBinding extends ObservingBinding {
  /**
   * Maps layout ids to slots in the array mapBindings returns. These slot numbers are the indices
   * the private constructor reads, so the two must change together.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.passCodeSwitch, 1);
    VIEWS_WITH_IDS.put(R.id.editPassCode, 2);
  }

  public final SwitchCompat passCodeSwitch;
  public final TextView editPassCode;
  private SettingsPassCodeViewModel viewModel;

  public PasscodeFragmentSettingsBinding(DataBindingComponent component, View root) {
    // The array size of 3 must stay above the highest slot in VIEWS_WITH_IDS, which is 2.
    this(component, root, mapBindings(component, root, 3, null, VIEWS_WITH_IDS));
  }

  private PasscodeFragmentSettingsBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 1);
    passCodeSwitch = (SwitchCompat) views[1];
    editPassCode = (TextView) views[2];
    passCodeSwitch.setOnClickListener(v -> {
      // The switch has already toggled by the time its click listener runs, so isChecked is the
      // state the user asked for. With no view model the tap is ignored.
      if (viewModel != null) viewModel.onPassCodeToggled(passCodeSwitch.isChecked());
    });
    editPassCode.setOnClickListener(v -> {
      if (viewModel != null) viewModel.editPassCode();
    });
    setRootTag(root);
  }

  public void setViewModel(SettingsPassCodeViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((SettingsPassCodeViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // Passing null when there is no view model drops the earlier registration in slot 0, so a
    // previous view model's LiveData stops triggering rebinds.
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.passCodeEnabled);
    // A null or unset value counts as off, which unchecks the switch and removes the edit row from
    // the layout.
    boolean enabled = viewModel != null && Boolean.TRUE.equals(viewModel.passCodeEnabled.getValue());
    passCodeSwitch.setChecked(enabled);
    editPassCode.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }
}
