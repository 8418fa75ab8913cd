/*
 * Shows one single-choice answer as the root TextView and, on a tap, passes it to the step view
 * model's selectAnswer. The view model and answer come in under ids 62 and 24; each one set
 * redraws the title, and a tap while either is null does nothing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

/** Binding of layout/talent_wizard_list_item_step_choice: an answer; a tap chooses it. */
public class TalentWizardListItemStepChoiceBinding extends ObservingBinding {
  public final TextView answerTitle;
  private TalentWizardStepSingleChoiceViewModel viewModel;
  private Answer item;

  public TalentWizardListItemStepChoiceBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The root itself must be a TextView; there are no child views to look up.
    answerTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.selectAnswer(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (TalentWizardStepSingleChoiceViewModel) variable;
    else if (variableId == 24) item = (Answer) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    answerTitle.setText(item == null ? "" : item.getTitle());
  }
}
