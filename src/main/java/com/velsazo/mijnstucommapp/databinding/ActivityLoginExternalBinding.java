package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;

/** Binding of layout/activity_login_external. */
public class ActivityLoginExternalBinding extends LoginFormBinding {
  public ActivityLoginExternalBinding(DataBindingComponent component, View root) {
    super(component, root);
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    super.setViewModel(viewModel);
    if (viewModel != null) setToggleColor(viewModel.getStudentToggleColor());
  }
}
