/*
 * Runs the single-choice wizard step. The Step set through setStep gives the title and its
 * possible answers, which go to recyclerView through BindingAdapters.setAnswers. There is no next
 * button, and the view model under id 62 only feeds the back button's onDismiss.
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
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;

/** Binding of layout/talent_wizard_step_fragment_single_choice: the step's question, its answers (a tap chooses one), back. */
public class TalentWizardStepFragmentSingleChoiceBinding extends ObservingBinding {
  public final RelativeLayout rlTalentWizardStepSingleChoiceContainer;
  public final Button backButton;
  public final TextView stepTitle;
  public final RecyclerView recyclerView;
  private Step step;

  public TalentWizardStepFragmentSingleChoiceBinding(DataBindingComponent component, View root) {
    // No observed slots; bind reads only the step.
    super(component, root, 0);
    rlTalentWizardStepSingleChoiceContainer = root.findViewById(R.id.rlTalentWizardStepSingleChoiceContainer);
    backButton = root.findViewById(R.id.backButton);
    stepTitle = root.findViewById(R.id.stepTitle);
    recyclerView = root.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    TalentWizardStepSingleChoiceViewModel viewModel = (TalentWizardStepSingleChoiceViewModel) variable;
    // The view model is neither kept nor followed by an invalidate; bind never reads it, and null
    // removes the back listener.
    backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onDismiss());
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
    // With no step set, the title is empty and the answer list passed on is null.
    BindingAdapters.setAnswers(recyclerView, step == null ? null : step.getPossibleAnswers());
  }
}
