package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_login_ldap. */
public class ActivityLoginLdapBinding extends LoginFormBinding {
  public ActivityLoginLdapBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
