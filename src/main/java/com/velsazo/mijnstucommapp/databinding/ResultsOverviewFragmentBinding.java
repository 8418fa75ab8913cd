/*
 * Binds the results overview list and its two loading indicators to ResultsOverviewViewModel.
 * setVariable caches getResultsLive once. bind registers it, isRefreshing and isResultDataBusy in
 * slots 0 to 2, hands the grouped results to ResultsOverviewFragment.updateResults, and derives
 * the spinner and progress bar from busy and refreshing together.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;
import java.util.Map;
import org.joda.time.DateTime;

/** Binding of layout/results_overview_fragment: the grouped results into the list, refresh and busy state. */
public class ResultsOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlResultsOverview;
  public final RecyclerViewWithTransparentHeader rvResultsOverview;
  public final ProgressBar pbResultsOverview;
  private ResultsOverviewViewModel viewModel;
  private LiveData<Map<DateTime, List<Result>>> results;

  public ResultsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 3);
    srlResultsOverview = root.findViewById(R.id.srlResultsOverview);
    rvResultsOverview = root.findViewById(R.id.rvResultsOverview);
    pbResultsOverview = root.findViewById(R.id.pbResultsOverview);
    // Pull-to-refresh calls clearError on whichever view model is set when the gesture happens.
    srlResultsOverview.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (ResultsOverviewViewModel) variable;
    results = viewModel == null ? null : viewModel.getResultsLive();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, results);
    updateLiveDataRegistration(1, viewModel.isRefreshing());
    updateLiveDataRegistration(2, viewModel.isResultDataBusy());
    // Called on every rebind, including ones caused only by the busy or refreshing flags, with the
    // latest map or null.
    ResultsOverviewFragment.updateResults(rvResultsOverview, results.getValue());
    boolean busy = Boolean.TRUE.equals(viewModel.isResultDataBusy().getValue());
    // The spinner can show only while data is busy, so refreshing true with busy false gives no
    // spinner.
    boolean refreshing = busy && Boolean.TRUE.equals(viewModel.isRefreshing().getValue());
    srlResultsOverview.setRefreshing(refreshing);
    // At most one indicator shows. Busy true with refreshing false shows the bar, both true shows
    // only the spinner, and busy false hides both.
    pbResultsOverview.setVisibility(busy && !refreshing ? View.VISIBLE : View.GONE);
  }
}
