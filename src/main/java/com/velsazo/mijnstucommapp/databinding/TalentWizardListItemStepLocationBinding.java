/*
 * Shows one place prediction as the root TextView and passes it to the location step's
 * onPredictionSelected when tapped. This item has no bind pass: setVariable writes the text
 * directly when the prediction arrives under id 24, and storing the view model under id 62 redraws
 * nothing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;

/** Binding of layout/talent_wizard_list_item_step_location: a place prediction; a tap picks it. */
public class TalentWizardListItemStepLocationBinding extends PlainBinding {
  private final TextView text;
  private TalentWizardStepLocationViewModel viewModel;
  private AutocompletePrediction item;

  public TalentWizardListItemStepLocationBinding(DataBindingComponent component, View root) {
    super(component, root);
    text = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.onPredictionSelected(item);
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (TalentWizardStepLocationViewModel) variable;
    else if (variableId == 24) {
      item = (AutocompletePrediction) variable;
      // getFullText gets a null style, so the text carries no highlighting of the matched part.
      text.setText(item == null ? "" : item.getFullText(null));
    } else return false;
    return true;
  }
}
