/*
 * Shows one autocomplete place prediction in a single text view and passes a tap on that view to
 * the location view model. A tap does nothing until both the view model and the item have been
 * supplied through setVariable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;

/** Binding of layout/jobs_location_item: a place prediction's full text; a tap picks it. */
public class JobsLocationItemBinding extends PlainBinding {
  private final TextView text;
  private JobsLocationViewModel viewModel;
  private AutocompletePrediction item;

  public JobsLocationItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    text = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.selectPrediction(item);
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (JobsLocationViewModel) variable;
    else if (variableId == 24) {
      item = (AutocompletePrediction) variable;
      // getFullText(null) gives the prediction text with no styling spans. A null item clears the
      // text, so a recycled row shows no stale place.
      text.setText(item == null ? "" : item.getFullText(null));
    } else return false;
    return true;
  }
}
