package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_login_demo. */
public class ActivityLoginDemoBinding extends LoginFormBinding {
  public ActivityLoginDemoBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
