/*
 * Keeps the environment radio group and the login view model in step both ways. bind checks the
 * button matching the model's environment index, and a user's check sends that button's index back
 * to the model. The binding flag marks checks made by bind, so they are not reported as user
 * choices.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;

/**
 * Binding of layout/login_activity: the container of the login form and the environment switch
 * (test, acceptance, production), shown when the build lets the stored environment choice decide
 * (environment_type 0).
 */
public class LoginActivityBinding extends ObservingBinding {
  private static final int[] ENVIRONMENTS = {R.id.environmentTest, R.id.environmentAcceptance, R.id.environmentProduction};

  public final RadioGroup environmentSwitch;
  public final FrameLayout loginFormContainer;
  @Nullable private LoginViewModel viewModel;
  private boolean binding;

  public LoginActivityBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    environmentSwitch = root.findViewById(R.id.environmentSwitch);
    loginFormContainer = root.findViewById(R.id.loginFormContainer);
    environmentSwitch.setVisibility(
        root.getResources().getInteger(R.integer.environment_type) == 0 ? View.VISIBLE : View.GONE);
    environmentSwitch.setOnCheckedChangeListener((group, checkedId) -> {
      // The position of the checked id in ENVIRONMENTS is the environment number: test 0,
      // acceptance 1, production 2.
      for (int i = 0; i < ENVIRONMENTS.length; i++) {
        if (ENVIRONMENTS[i] == checkedId && !binding && viewModel != null) viewModel.changeEnvironment(i);
      }
    });
  }

  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId != 62) return false;
    setViewModel((LoginViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.getEnvironment());
    Integer environment = viewModel.getEnvironment().getValue();
    binding = true;
    // Null falls back to production and other values are clamped to 0..2, so 5 checks production
    // and -1 checks test.
    environmentSwitch.check(ENVIRONMENTS[environment == null ? 2 : Math.max(0, Math.min(2, environment))]);
    binding = false;
  }
}
