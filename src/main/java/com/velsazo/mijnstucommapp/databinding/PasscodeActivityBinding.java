/*
 * Binds the start-up pass code screen on top of PassCodeEntryBinding, which reads the dots, input
 * and message from slots 2 to 4 of the same mapped array. Typed text reaches
 * PassCodeStartupViewModel through onCodeTyped. Its errorVisible LiveData, followed in slot 0,
 * toggles the message, and the logout button asks the view model to log out.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter.PassCodeStartupViewModel;

/**
 * Binding of layout/passcode_activity, the start-up lock: the card with the four dots, the hidden
 * input whose text goes to the view model, the wrong-code message and the logout button.
 */
public class PasscodeActivityBinding extends PassCodeEntryBinding {
  /**
   * These slots must match the indices PassCodeEntryBinding reads: 2 for the dots, 3 for the
   * input, 4 for the message.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card, 1);
    VIEWS_WITH_IDS.put(R.id.passCodeDots, 2);
    VIEWS_WITH_IDS.put(R.id.passCodeInput, 3);
    VIEWS_WITH_IDS.put(R.id.passCodeError, 4);
    VIEWS_WITH_IDS.put(R.id.passCodeLogout, 5);
  }

  public final LinearLayout card;
  public final Button passCodeLogout;
  private PassCodeStartupViewModel viewModel;

  public PasscodeActivityBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private PasscodeActivityBinding(DataBindingComponent component, View root, Object[] views) {
    // One observed slot, for the error flag registered in bind.
    super(component, root, 1, views);
    card = (LinearLayout) views[1];
    passCodeLogout = (Button) views[5];
    passCodeLogout.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onLogoutRequested();
    });
    setRootTag(root);
  }

  @Override
  protected void onCodeTyped(CharSequence s) {
    // The text watcher is attached before any view model is set, so input typed before then is
    // dropped.
    if (viewModel != null) viewModel.onTextChanged(s);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (PassCodeStartupViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // A null view model unregisters slot 0 and leaves the message invisible.
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.errorVisible);
    showError(viewModel == null ? null : viewModel.errorVisible.getValue());
  }
}
