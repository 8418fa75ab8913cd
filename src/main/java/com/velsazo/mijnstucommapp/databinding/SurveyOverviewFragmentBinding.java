/*
 * Binds the survey overview fragment to a SurveyOverviewViewModel. setVariable caches its
 * placeholder type and message LiveData and hooks pull-to-refresh to the view model's clearError.
 * bind observes loading, type and message in slots 0 to 2 to drive the progress bar and the
 * placeholder. The root view is itself the SwipeRefreshLayout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;

/** Binding of layout/survey_overview_fragment: the open surveys, the placeholder and loading state. */
public class SurveyOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlSurveys;
  public final RecyclerView rvSurveys;
  public final TextView tvSurveysPlaceholder;
  public final ProgressBar pbSurveys;
  private SurveyOverviewViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> placeholderMessage;

  public SurveyOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    srlSurveys = (SwipeRefreshLayout) root;
    rvSurveys = root.findViewById(R.id.rvSurveys);
    tvSurveysPlaceholder = root.findViewById(R.id.tvSurveysPlaceholder);
    pbSurveys = root.findViewById(R.id.pbSurveys);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (SurveyOverviewViewModel) variable;
    placeholderType = viewModel.getPlaceholderType();
    placeholderMessage = viewModel.getPlaceholderMessage();
    // Set here rather than in the constructor because the method reference captures this view
    // model; binding a new one replaces the listener.
    srlSurveys.setOnRefreshListener(viewModel::clearError);
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    // The refresh spinner is stopped on every bind, whatever the loading value.
    srlSurveys.setRefreshing(false);
    pbSurveys.setVisibility(visibleIf(loading));
    PlaceholderType type = observe(1, placeholderType);
    Integer message = observe(2, placeholderMessage);
    tvSurveysPlaceholder.setVisibility(visibleIf(placeholderShown(type, loading)));
    // A null message leaves the previous placeholder text in place.
    if (message != null) tvSurveysPlaceholder.setText(message);
  }
}
