/*
 * Shows one interest that can still be chosen and adds it to the interests view model's selection
 * when the row is tapped. The root view doubles as the title, setVariable stores the view model or
 * answer and invalidates, and bind writes the title, using an empty string while no answer is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;

/** Binding of layout/talent_wizard_step_list_item_interest: an interest to choose; a tap adds it. */
public class TalentWizardStepListItemInterestBinding extends ObservingBinding {
  public final TextView interestTitle;
  private TalentWizardStepInterestsViewModel viewModel;
  private Answer item;

  public TalentWizardStepListItemInterestBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The root must itself be a TextView; any other root type fails this cast during construction.
    interestTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.addSelectedAnswer(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (TalentWizardStepInterestsViewModel) variable;
    else if (variableId == 24) item = (Answer) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    interestTitle.setText(item == null ? "" : item.getTitle());
  }
}
