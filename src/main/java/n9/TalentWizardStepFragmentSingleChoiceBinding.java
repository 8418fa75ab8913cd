package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_fragment_single_choice. */
public class TalentWizardStepFragmentSingleChoiceBinding extends PlainBinding {
  public TalentWizardStepFragmentSingleChoiceBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
