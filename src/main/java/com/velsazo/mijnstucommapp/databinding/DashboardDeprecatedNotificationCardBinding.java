/*
 * Exposes the deprecation notification card layout through the plain binding, with no variables or
 * views of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_deprecated_notification_card. */
public class DashboardDeprecatedNotificationCardBinding extends PlainBinding {
  public DashboardDeprecatedNotificationCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
