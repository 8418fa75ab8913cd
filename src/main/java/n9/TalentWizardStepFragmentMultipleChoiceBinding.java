package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_fragment_multiple_choice. */
public class TalentWizardStepFragmentMultipleChoiceBinding extends PlainBinding {
  public TalentWizardStepFragmentMultipleChoiceBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
