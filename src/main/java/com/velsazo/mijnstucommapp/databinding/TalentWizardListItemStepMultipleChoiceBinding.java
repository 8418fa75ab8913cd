/*
 * Shows one multiple-choice answer as the root CheckBox. Its checked state mirrors the step view
 * model's isSelected, and each tick goes back through setSelected; the view model and answer
 * arrive under ids 62 and 24.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

/** Binding of layout/talent_wizard_list_item_step_multiple_choice: an answer to tick. */
public class TalentWizardListItemStepMultipleChoiceBinding extends ObservingBinding {
  public final CheckBox answerCheckBox;
  private TalentWizardStepMultipleChoiceViewModel viewModel;
  private Answer item;

  public TalentWizardListItemStepMultipleChoiceBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    answerCheckBox = (CheckBox) root;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (TalentWizardStepMultipleChoiceViewModel) variable;
    else if (variableId == 24) item = (Answer) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // The listener is removed before setChecked, so restoring the state from the view model does
    // not call setSelected again with that same state.
    answerCheckBox.setOnCheckedChangeListener(null);
    answerCheckBox.setText(item == null ? "" : item.getTitle());
    answerCheckBox.setChecked(viewModel != null && item != null && viewModel.isSelected(item));
    // The listener reads the fields when it fires, so it always targets the answer bound at that
    // moment.
    answerCheckBox.setOnCheckedChangeListener((button, checked) -> {
      if (viewModel != null && item != null) viewModel.setSelected(item, checked);
    });
  }
}
