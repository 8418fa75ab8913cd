package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_interest_selected. */
public class TalentWizardStepInterestSelectedBinding extends PlainBinding {
  public TalentWizardStepInterestSelectedBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
