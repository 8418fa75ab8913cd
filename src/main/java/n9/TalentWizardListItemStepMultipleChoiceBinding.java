package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_list_item_step_multiple_choice. */
public class TalentWizardListItemStepMultipleChoiceBinding extends PlainBinding {
  public TalentWizardListItemStepMultipleChoiceBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
