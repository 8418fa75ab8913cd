/*
 * Feeds the location search to its view model: every edit of the search field sets the view
 * model's query, and the my-location button calls requestDeviceLocation. Listeners are attached in
 * the constructor and read the view model field that setVariable sets, so they act only once it is
 * set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;

/** Binding of layout/jobs_location_activity: typed text feeds the view model's query; "my location" asks for the device position. */
public class JobsLocationActivityBinding extends PlainBinding {
  public final EditText searchInput;
  public final Button myLocationButton;
  public final RecyclerView predictionsList;
  private JobsLocationViewModel viewModel;

  public JobsLocationActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    searchInput = root.findViewById(R.id.searchInput);
    myLocationButton = root.findViewById(R.id.myLocationButton);
    predictionsList = root.findViewById(R.id.predictionsList);
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // Edits made before the view model is set are not replayed, so the query starts from the
        // next change.
        if (viewModel != null) viewModel.query.setValue(s.toString());
      }
    });
    myLocationButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.requestDeviceLocation();
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (JobsLocationViewModel) variable;
    // Setting the view model does not push the field's current text into its query and triggers no
    // redraw here.
    return true;
  }
}
