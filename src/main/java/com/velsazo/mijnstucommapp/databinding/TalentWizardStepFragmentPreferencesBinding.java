/*
 * Shows the preferences step. A TalentWizardStepPreferencesViewModel under id 62 supplies a
 * LiveData of DetailItem rows, which bind reads and hands to the list's adapter. Back calls
 * onDismiss and next calls goToNextStep.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;
import java.util.List;

/** Binding of layout/talent_wizard_step_fragment_preferences: the answers as study, work and language rows; send and back. */
public class TalentWizardStepFragmentPreferencesBinding extends ObservingBinding {
  public final Button backButton;
  public final RecyclerView recyclerView;
  public final Button nextButton;
  private LiveData<List<DetailItem>> items;

  public TalentWizardStepFragmentPreferencesBinding(DataBindingComponent component, View root) {
    // One observed slot, for the rows LiveData.
    super(component, root, 1);
    backButton = root.findViewById(R.id.backButton);
    recyclerView = root.findViewById(R.id.recyclerView);
    nextButton = root.findViewById(R.id.nextButton);
    recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    TalentWizardStepPreferencesViewModel viewModel = (TalentWizardStepPreferencesViewModel) variable;
    items = viewModel == null ? null : viewModel.getItems();
    backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onDismiss());
    // The lambdas capture the view model passed in; a null one removes both listeners.
    nextButton.setOnClickListener(viewModel == null ? null : v -> viewModel.goToNextStep());
    invalidateAll();
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void bind() {
    List<DetailItem> list = observe(0, items);
    // Rows reach the list only when recyclerView already has a BindingListAdapter; otherwise this
    // pass changes nothing. The double cast through List<?> lets the DetailItem list be submitted
    // as a list of Object.
    if (recyclerView.getAdapter() instanceof BindingListAdapter) ((BindingListAdapter<Object>) recyclerView.getAdapter()).submitList((List<Object>) (List<?>) list);
  }
}
