package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_list_item_step_choice. */
public class TalentWizardListItemStepChoiceBinding extends PlainBinding {
  public TalentWizardListItemStepChoiceBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
