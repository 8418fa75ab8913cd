/*
 * Shows one radius answer as the root TextView, with " km" after its title. A tap marks this view
 * as the only selected child of its parent and reports the answer to the location step's view
 * model. The caller sets the answer and view model after inflate; only setAnswer changes what is
 * drawn.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;

/** Binding of layout/talent_location_radius_circle: one radius option (km); a tap selects it. */
public class TalentLocationRadiusCircleBinding extends PlainBinding {
  private final TextView text;
  private Answer answer;
  private TalentWizardStepLocationViewModel viewModel;

  public TalentLocationRadiusCircleBinding(DataBindingComponent component, View root) {
    super(component, root);
    text = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel == null || answer == null) return;
      ViewGroup parent = (ViewGroup) v.getParent();
      // Selection is exclusive among siblings: every child is deselected except the tapped view,
      // so only one circle looks selected. A view without a parent skips the loop.
      for (int i = 0; parent != null && i < parent.getChildCount(); i++) parent.getChildAt(i).setSelected(parent.getChildAt(i) == v);
      viewModel.onOptionSelected(answer);
    });
  }

  public static TalentLocationRadiusCircleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.talent_location_radius_circle, parent, attachToParent);
  }

  public Answer getAnswer() {
    return answer;
  }

  public void setAnswer(Answer answer) {
    this.answer = answer;
    // A title of 10 reads "10 km"; a null answer clears the text.
    text.setText(answer == null ? "" : answer.getTitle() + " km");
  }

  public TalentWizardStepLocationViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(TalentWizardStepLocationViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
