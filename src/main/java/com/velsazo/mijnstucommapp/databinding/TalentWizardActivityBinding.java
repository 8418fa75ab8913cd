package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_activity: only the steps' nav host. */
public class TalentWizardActivityBinding extends PlainBinding {
  public TalentWizardActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
