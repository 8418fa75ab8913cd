package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_fragment_preferences. */
public class TalentWizardStepFragmentPreferencesBinding extends PlainBinding {
  public TalentWizardStepFragmentPreferencesBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
