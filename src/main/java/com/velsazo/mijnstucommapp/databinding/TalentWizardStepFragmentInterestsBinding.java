/*
 * Runs the interests wizard step. A Step set through setStep gives the title, and a
 * TalentWizardStepInterestsViewModel under id 62 gives the step counter and a LiveData of answers
 * that fills stepItemsList. Each change in the search field is passed to setSearchQuery. Back
 * calls onDismiss and submit calls submitSelection; every listener is wired once in the
 * constructor and reads the view model field when it fires.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingAdapters;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import java.util.List;

/**
 * Binding of layout/talent_wizard_step_fragment_interests: the question and progress, the chosen
 * interests (answersList), the search field, the interests still to choose (stepItemsList), next
 * and back.
 */
public class TalentWizardStepFragmentInterestsBinding extends ObservingBinding {
  public final RelativeLayout rlTalentWizardInterestsContainer;
  public final Button backButton;
  public final TextView stepProgress;
  public final TextView stepTitle;
  public final RecyclerView answersList;
  public final EditText searchField;
  public final RecyclerView stepItemsList;
  public final Button submitButton;
  private TalentWizardStepInterestsViewModel viewModel;
  private LiveData<List<Answer>> visibleAnswers;
  private Step step;

  public TalentWizardStepFragmentInterestsBinding(DataBindingComponent component, View root) {
    // One observed slot, for the visible answers LiveData read in bind.
    super(component, root, 1);
    rlTalentWizardInterestsContainer = root.findViewById(R.id.rlTalentWizardInterestsContainer);
    backButton = root.findViewById(R.id.backButton);
    stepProgress = root.findViewById(R.id.stepProgress);
    stepTitle = root.findViewById(R.id.stepTitle);
    answersList = root.findViewById(R.id.answersList);
    searchField = root.findViewById(R.id.searchField);
    stepItemsList = root.findViewById(R.id.stepItemsList);
    submitButton = root.findViewById(R.id.submitButton);
    stepItemsList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    backButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onDismiss();
    });
    submitButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.submitSelection();
    });
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every change, including text set from code, with the full current text; changes
        // made before a view model is set are dropped.
        if (viewModel != null) viewModel.setSearchQuery(s);
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (TalentWizardStepInterestsViewModel) variable;
    // Fetched once per view model, so bind observes the same LiveData on each pass; null when the
    // view model is cleared.
    visibleAnswers = viewModel == null ? null : viewModel.getVisibleAnswers();
    invalidateAll();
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
    // The index is shown one-based: with getCurrentStepIndex 2 and getTotalSteps 5 the progress
    // string gets 3 and 5. The text is empty unless both the view model and the step are present.
    stepProgress.setText(viewModel == null || step == null ? ""
        : getRoot().getContext().getString(R.string.talent_wizard_step_progress, viewModel.getCurrentStepIndex() + 1, viewModel.getTotalSteps()));
    // The list reaches setAnswers as read, including null when there is no view model or no value
    // yet.
    BindingAdapters.setAnswers(stepItemsList, observe(0, visibleAnswers));
  }
}
