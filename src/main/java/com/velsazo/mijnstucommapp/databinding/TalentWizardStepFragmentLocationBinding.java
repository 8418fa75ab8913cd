/*
 * Runs the location wizard step against a TalentWizardStepLocationViewModel set under id 62. Text
 * typed in the search field goes to onSearchTextChanged, the predictions LiveData fills rvOptions,
 * and a can-submit LiveData enables the next button, which calls submit. The step title comes from
 * a Step set through setStep. setVariable keeps only the view model; bind fetches both LiveData
 * from it on each pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;

/**
 * Binding of layout/talent_wizard_step_fragment_location: the step's question, the place search
 * (typed text asks for predictions, shown in the option list), the map placeholder, the radius
 * options and next (enabled once a place and a radius are chosen).
 */
public class TalentWizardStepFragmentLocationBinding extends ObservingBinding {
  public final RelativeLayout rlTalentWizardStepLocationContainer;
  public final Button backButton;
  public final TextView stepTitle;
  public final EditText etSearchLocation;
  public final RecyclerView rvOptions;
  public final LinearLayout llRadiusOptions;
  public final Button nextButton;
  private TalentWizardStepLocationViewModel viewModel;
  private Step step;

  public TalentWizardStepFragmentLocationBinding(DataBindingComponent component, View root) {
    // Two observed slots: 0 for the predictions, 1 for the can-submit flag.
    super(component, root, 2);
    rlTalentWizardStepLocationContainer = root.findViewById(R.id.rlTalentWizardStepLocationContainer);
    backButton = root.findViewById(R.id.backButton);
    stepTitle = root.findViewById(R.id.stepTitle);
    etSearchLocation = root.findViewById(R.id.etSearchLocation);
    rvOptions = root.findViewById(R.id.rvOptions);
    llRadiusOptions = root.findViewById(R.id.llRadiusOptions);
    nextButton = root.findViewById(R.id.nextButton);
    rvOptions.setLayoutManager(new LinearLayoutManager(root.getContext()));
    etSearchLocation.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      // Passes the whole current text as a String after each edit, deletions included; edits made
      // before a view model is set are dropped.
      @Override public void afterTextChanged(Editable s) {
        if (viewModel != null) viewModel.onSearchTextChanged(s.toString());
      }
    });
    backButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onDismiss();
    });
    nextButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.submit();
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (TalentWizardStepLocationViewModel) variable;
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
  @SuppressWarnings("unchecked")
  protected void bind() {
    stepTitle.setText(step == null ? "" : step.getTitle());
    // The predictions are typed loosely here and cast below to the list type the adapter expects.
    java.util.List<?> predictions = observe(0, viewModel == null ? null : viewModel.getMPredictions());
    // Predictions reach the list only when rvOptions already holds a BindingListAdapter; otherwise
    // this pass leaves the list untouched.
    if (rvOptions.getAdapter() instanceof BindingListAdapter)
      ((BindingListAdapter<Object>) rvOptions.getAdapter()).submitList((java.util.List<Object>) predictions);
    // Next stays disabled unless can-submit is exactly TRUE, so null (no view model or no value
    // yet) and false both block it.
    nextButton.setEnabled(Boolean.TRUE.equals(observe(1, viewModel == null ? null : viewModel.getMCanSubmit())));
  }
}
