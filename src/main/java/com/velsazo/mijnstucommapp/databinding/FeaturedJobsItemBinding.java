/*
 * Binds one featured vacancy: bind sets the title and a subtitle formatted by the view model, and
 * a tap opens the vacancy through openJobDetail. setVariable accepts id 62 for the view model and
 * id 24 for the item, and rebinds after either one.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;

/** Binding of layout/featured_jobs_item: a vacancy's title and "company | location"; a tap opens it. */
public class FeaturedJobsItemBinding extends ObservingBinding {
  public final TextView vacancyTitle;
  public final TextView vacancySubtitle;
  private JobsOverviewViewModel viewModel;
  private VacancyListItem item;

  public FeaturedJobsItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    vacancyTitle = root.findViewById(R.id.vacancyTitle);
    vacancySubtitle = root.findViewById(R.id.vacancySubtitle);
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.openJobDetail(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (JobsOverviewViewModel) variable;
    else if (variableId == 24) item = (VacancyListItem) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    vacancyTitle.setText(item == null ? "" : item.getTitle());
    // The subtitle needs both the item and the view model and stays empty until both are set,
    // while the title needs only the item.
    vacancySubtitle.setText(item == null || viewModel == null ? "" : viewModel.formatVacancySubtitle(item));
  }
}
