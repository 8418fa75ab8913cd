package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_wizard_list_item_step_location. */
public class TalentWizardListItemStepLocationBinding extends PlainBinding {
  public TalentWizardListItemStepLocationBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
