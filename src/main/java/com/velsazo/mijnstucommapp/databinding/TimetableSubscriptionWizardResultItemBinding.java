/*
 * Holds the root view of the wizard result item through PlainBinding and declares no variables,
 * views or binding logic of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_wizard_result_item. */
public class TimetableSubscriptionWizardResultItemBinding extends PlainBinding {
  public TimetableSubscriptionWizardResultItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
