/*
 * Shows an open survey's title in a root TextView and opens the survey on a tap. setVariable
 * matches the BR ids for the view model and the item, stores the value and calls changed; bind
 * then writes the title.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;

/** Binding of layout/fragment_survey_overview_list_item: an open survey; a tap opens it. */
public class FragmentSurveyOverviewListItemBinding extends ObservingBinding {
  public final TextView tvSurveyTitle;
  private SurveyOverviewViewModel viewModel;
  private Survey item;

  public FragmentSurveyOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvSurveyTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.openSurvey(item);
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (SurveyOverviewViewModel) variable;
    else if (variableId == BR.item) item = (Survey) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // A survey with an empty title shows its popup title instead, and with no item the text is
    // cleared to an empty string.
    tvSurveyTitle.setText(item == null ? "" : item.getTitle().isEmpty() ? item.getPopupTitle() : item.getTitle());
  }
}
