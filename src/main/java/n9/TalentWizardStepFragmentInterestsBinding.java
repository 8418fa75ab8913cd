package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_fragment_interests. */
public class TalentWizardStepFragmentInterestsBinding extends PlainBinding {
  public TalentWizardStepFragmentInterestsBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
