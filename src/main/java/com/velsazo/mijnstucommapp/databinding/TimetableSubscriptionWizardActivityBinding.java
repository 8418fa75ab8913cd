/*
 * Binds the subscription wizard activity layout, adding no view fields or behaviour to the base
 * binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_subscription_wizard_activity. */
public class TimetableSubscriptionWizardActivityBinding extends PlainBinding {
  public TimetableSubscriptionWizardActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
