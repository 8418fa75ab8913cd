/*
 * Binds whichever shared login form layout is inflated. Views the layout lacks come back null from
 * findViewById and decide the mode: credentials when a username field exists, demo when a
 * full-name field exists, otherwise single sign-on. setViewModel wires fields, buttons and colours
 * and builds the canLogin LiveData for that mode. bind copies username and password into the
 * fields and sets the login button's enabled state and the progress bar from four observer slots.
 * Typed text flows back through text watchers.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import app.ui.base.LiveDataCombiner;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileFields;
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileValidField;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import java.util.Objects;

/**
 * Binding logic shared by the login forms (activity_login_ldap, _external, _sso and _demo): the
 * fields, buttons and progress of the form that the layout holds, bound to the login view model.
 */
public abstract class LoginFormBinding extends ObservingBinding {
  @Nullable public final TextView loginTitle;
  @Nullable public final EditText loginUsername;
  @Nullable public final EditText loginPassword;
  @Nullable public final EditText demoFullName;
  @Nullable public final EditText demoPhone;
  @Nullable public final EditText demoEmail;
  public final Button loginButton;
  public final ProgressBar loginProgress;
  public final Button loginToggleButton;
  @Nullable public final Button loginHelpButton;

  @Nullable private LoginViewModel viewModel;
  /**
   * Built in setViewModel for the current mode and read in bind. bind returns early without a view
   * model, so it only reads this after a non-null model has set it.
   */
  private LiveData<Boolean> canLogin;

  protected LoginFormBinding(DataBindingComponent component, View root) {
    super(component, root, 4);
    loginTitle = root.findViewById(R.id.loginTitle);
    loginUsername = root.findViewById(R.id.loginUsername);
    loginPassword = root.findViewById(R.id.loginPassword);
    demoFullName = root.findViewById(R.id.demoFullName);
    demoPhone = root.findViewById(R.id.demoPhone);
    demoEmail = root.findViewById(R.id.demoEmail);
    loginButton = root.findViewById(R.id.loginButton);
    loginProgress = root.findViewById(R.id.loginProgress);
    loginToggleButton = root.findViewById(R.id.loginToggleButton);
    loginHelpButton = root.findViewById(R.id.loginHelpButton);
  }

  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null) return;
    // Credentials mode wins if a layout has both a username and a full-name field, since it is
    // tested first.
    boolean credentials = loginUsername != null;
    boolean demo = demoFullName != null;
    // The credential forms log in once the fields pass the view model's check, the demo form once
    // its fields are filled, the SSO form whenever nothing is loading.
    canLogin = credentials ? viewModel.observeCanLogin()
        : demo ? LiveDataCombiner.combine(viewModel.getFormValid(), viewModel.canSubmitLive(), viewModel.loading,
            (valid, submit, loading) -> Boolean.TRUE.equals(valid) && Boolean.TRUE.equals(submit) && !Boolean.TRUE.equals(loading))
        : idle(viewModel.loading);
    if (credentials) {
      // The watcher compares before setting the LiveData, and bind's setText compares before
      // writing the field, so a change echoes back at most once.
      twoWay(loginUsername, viewModel.getUsername());
      twoWay(loginPassword, viewModel.getPassword());
    }
    if (demo) {
      demoField(demoFullName, DemoAppUserProfileFields.FULL_NAME);
      demoField(demoPhone, DemoAppUserProfileFields.PHONE_NUMBER);
      demoField(demoEmail, DemoAppUserProfileFields.EMAIL);
      if (loginTitle != null) loginTitle.setTextColor(viewModel.getDemoCardTitleColor());
    }
    loginButton.setOnClickListener(v -> viewModel.onLoginButtonClicked());
    // The tint is replaced by a single colour, so the button shows the same colour in every state,
    // enabled or disabled.
    loginButton.setBackgroundTintList(ColorStateList.valueOf(viewModel.getLoginButtonColor()));
    loginButton.setTextColor(viewModel.getLoginButtonTextColor());
    loginToggleButton.setOnClickListener(v -> viewModel.resetLoginFields());
    setToggleColor(viewModel.getExternalToggleColor());
    loginToggleButton.setVisibility(viewModel.isLoginEnabled() ? View.VISIBLE : View.GONE);
    if (loginHelpButton != null) {
      loginHelpButton.setOnClickListener(v -> viewModel.openLoginHelp());
      loginHelpButton.setVisibility(viewModel.getHasLoginHelpUrl() ? View.VISIBLE : View.GONE);
      loginHelpButton.setTextColor(viewModel.getLoginButtonFaqColor());
    }
    invalidateAll();
  }

  /** Sets the toggle's colour: the student colour on the external form, else the external one. */
  protected void setToggleColor(int color) {
    loginToggleButton.setTextColor(color);
  }

  private static LiveData<Boolean> idle(LiveData<Boolean> loading) {
    MediatorLiveData<Boolean> idle = new MediatorLiveData<>();
    // Emits true whenever loading is false or null, so the single sign-on button is enabled while
    // nothing loads. Nothing is emitted before loading has a value.
    idle.addSource(loading, value -> idle.setValue(!Boolean.TRUE.equals(value)));
    return idle;
  }

  private void twoWay(EditText field, MutableLiveData<String> live) {
    field.addTextChangedListener(new Watcher(text -> {
      // Skipping equal text stops a field just filled from the LiveData from setting the same
      // value again and notifying observers twice.
      if (!Objects.equals(text, live.getValue())) live.setValue(text);
    }));
  }

  private void demoField(EditText field, DemoAppUserProfileFields key) {
    // Each edit sends the whole field text with its key as a new profile entry. The view model is
    // read at each edit, not when the watcher is created.
    field.addTextChangedListener(new Watcher(text -> viewModel.updateUserProfile(new DemoAppUserProfileValidField(key, text))));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId != 62) return false;
    setViewModel((LoginViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    LoginViewModel vm = viewModel;
    if (vm == null) return;
    if (loginUsername != null && loginPassword != null) {
      // Slots 0 and 1 are registered only for the credential forms; the other forms use only slots
      // 2 and 3.
      updateLiveDataRegistration(0, vm.getUsername());
      updateLiveDataRegistration(1, vm.getPassword());
      setText(loginUsername, vm.getUsername().getValue());
      setText(loginPassword, vm.getPassword().getValue());
    }
    updateLiveDataRegistration(2, canLogin);
    updateLiveDataRegistration(3, vm.loading);
    // A null canLogin value counts as false, so the button stays disabled until the LiveData first
    // emits true.
    loginButton.setEnabled(Boolean.TRUE.equals(canLogin.getValue()));
    loginProgress.setVisibility(Boolean.TRUE.equals(vm.loading.getValue()) ? View.VISIBLE : View.GONE);
  }

  private static void setText(EditText field, @Nullable String text) {
    String value = text == null ? "" : text;
    // Comparing first avoids setText on unchanged text, which would reset the cursor and fire the
    // watchers again.
    if (!value.contentEquals(field.getText())) field.setText(value);
  }

  /** A text watcher that hands on the new text. */
  private static final class Watcher implements TextWatcher {
    private final java.util.function.Consumer<String> onText;

    Watcher(java.util.function.Consumer<String> onText) { this.onText = onText; }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    /**
     * Only the final text after each change is passed on, as a String rather than the live
     * Editable.
     */
    @Override public void afterTextChanged(Editable s) { onText.accept(s.toString()); }
  }
}
