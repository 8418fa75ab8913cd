package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_login_sso. */
public class ActivityLoginSsoBinding extends LoginFormBinding {
  public ActivityLoginSsoBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
