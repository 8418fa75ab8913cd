/*
 * Shows the title of one chosen interest and removes that answer from the interests view model
 * when the remove button is tapped. The view model and the answer both arrive through setVariable,
 * and each assignment invalidates the binding so bind refreshes the title. The click listener
 * reads both fields only when clicked, so taps do nothing until both have been set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;

/** Binding of layout/talent_wizard_step_interest_selected: a chosen interest as a chip; its button removes it. */
public class TalentWizardStepInterestSelectedBinding extends ObservingBinding {
  public final TextView interestTitle;
  public final ImageButton removeButton;
  private TalentWizardStepInterestsViewModel viewModel;
  private Answer item;

  public TalentWizardStepInterestSelectedBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    interestTitle = root.findViewById(R.id.interestTitle);
    removeButton = root.findViewById(R.id.removeButton);
    removeButton.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.removeSelectedAnswer(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 62 fills the view model and id 24 the answer; any other id returns false and causes no
    // rebind.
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
