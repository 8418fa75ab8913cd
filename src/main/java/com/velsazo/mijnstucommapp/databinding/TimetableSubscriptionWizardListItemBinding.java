/*
 * Holds the root view of the wizard list item through PlainBinding and declares no variables,
 * views or binding logic of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_wizard_list_item. */
public class TimetableSubscriptionWizardListItemBinding extends PlainBinding {
  public TimetableSubscriptionWizardListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
