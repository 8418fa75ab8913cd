package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_step_list_item_interest. */
public class TalentWizardStepListItemInterestBinding extends PlainBinding {
  public TalentWizardStepListItemInterestBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
