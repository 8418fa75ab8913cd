/*
 * Fills the dashboard's results card through DashboardCardBinding. It supplies the results source,
 * the placeholder flag and text, and navigateToResults behind the see-all button. Unlike the news
 * card, it hands the base a real progress bar id, so the card can show loading.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_results_card: the dashboard's results card. */
public class DashboardResultsCardBinding extends DashboardCardBinding {
  public final android.widget.ProgressBar pbDashboardResults;
  public final androidx.recyclerview.widget.RecyclerView resultsList;

  public DashboardResultsCardBinding(DataBindingComponent component, View root) {
    // The three ids are, in order, the placeholder text, the progress bar and the see-all button.
    super(component, root, R.id.tvDashboardResultsPlaceholder, R.id.pbDashboardResults, R.id.btnDashboardResultsAll);
    // This is the same view the base found for the progress id, exposed under the layout's own
    // name. No second lookup is made.
    pbDashboardResults = progress;
    resultsList = root.findViewById(R.id.resultsList);
    invalidateAll();
  }

  public static DashboardResultsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_results_card, parent, attach);
  }

  @Override
  LiveData<?> content(DashboardViewModel viewModel) {
    return viewModel.getResultsSource();
  }

  @Override
  LiveData<Boolean> showPlaceholder(DashboardViewModel viewModel) {
    return viewModel.showResultsPlaceholder();
  }

  @Override
  LiveData<Integer> placeholderText(DashboardViewModel viewModel) {
    return viewModel.getResultsPlaceholderText();
  }

  @Override
  void openAll(DashboardViewModel viewModel) {
    viewModel.navigateToResults();
  }
}
