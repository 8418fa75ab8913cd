/*
 * Runs the multiple-choice wizard step. The Step set through setStep gives the title and its
 * possible answers, which go to recyclerView through BindingAdapters.setAnswers. The view model
 * under id 62 is not stored; only the back and next listeners capture it, calling onDismiss and
 * submitSelection.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingAdapters;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;

/** Binding of layout/talent_wizard_step_fragment_multiple_choice: the step's question, its answers to tick and the next button, back. */
public class TalentWizardStepFragmentMultipleChoiceBinding extends ObservingBinding {
  public final RelativeLayout rlTalentWizardStepMultipleChoiceContainer;
  public final Button backButton;
  public final TextView stepTitle;
  public final RecyclerView recyclerView;
  public final Button nextButton;
  private Step step;

  public TalentWizardStepFragmentMultipleChoiceBinding(DataBindingComponent component, View root) {
    // No LiveData are observed; everything bind reads comes from the step field.
    super(component, root, 0);
    rlTalentWizardStepMultipleChoiceContainer = root.findViewById(R.id.rlTalentWizardStepMultipleChoiceContainer);
    backButton = root.findViewById(R.id.backButton);
    stepTitle = root.findViewById(R.id.stepTitle);
    recyclerView = root.findViewById(R.id.recyclerView);
    nextButton = root.findViewById(R.id.nextButton);
    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    TalentWizardStepMultipleChoiceViewModel viewModel = (TalentWizardStepMultipleChoiceViewModel) variable;
    // These listeners are swapped without an invalidate, since bind reads nothing from the view
    // model; a null view model removes both.
    backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onDismiss());
    nextButton.setOnClickListener(viewModel == null ? null : v -> viewModel.submitSelection());
    return true;
  }

  public Step getStep() {
    return step;
  }

  public void setStep(Step step) {
    this.step = step;
    invalidateAll();
  }

  @Override
  protected void bind() {
    stepTitle.setText(step == null ? "" : step.getTitle());
    // The full answer list is handed over on each bind, or null when no step is set.
    BindingAdapters.setAnswers(recyclerView, step == null ? null : step.getPossibleAnswers());
  }
}
