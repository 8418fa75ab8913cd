package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_fragment_location. */
public class TalentWizardStepFragmentLocationBinding extends PlainBinding {
  public TalentWizardStepFragmentLocationBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
