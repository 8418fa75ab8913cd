/*
 * Connects the support overview screen to its view model: the issues list goes to the recycler
 * view and the loading flag goes to a progress bar. setVariable caches the issues LiveData and
 * wires pull-to-refresh to refreshIssues. bind then observes loading in slot 0 and issues in slot
 * 1, the two slots given to super.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;

/** Binding of layout/student_support_overview_fragment: the issues list and loading state. */
public class TorvaLinOverviewFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout srlTorvaLinOverview;
  public final NestedScrollView scrollTorvaLinOverview;
  public final RecyclerViewWithTransparentHeader rvTorvaLinOverview;
  public final ProgressBar pbTorvaLinOverview;
  private TorvaLinOverviewViewModel viewModel;
  private LiveData<List<Issue>> issues;

  public TorvaLinOverviewFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 2);
    srlTorvaLinOverview = (SwipeRefreshLayout) root;
    scrollTorvaLinOverview = root.findViewById(R.id.scrollTorvaLinOverview);
    rvTorvaLinOverview = root.findViewById(R.id.rvTorvaLinOverview);
    pbTorvaLinOverview = root.findViewById(R.id.pbTorvaLinOverview);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (TorvaLinOverviewViewModel) variable;
    // The issues LiveData is fetched once per view model, so every bind observes that same
    // instance.
    issues = viewModel.getIssues();
    srlTorvaLinOverview.setOnRefreshListener(viewModel::refreshIssues);
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    // Each bind turns the swipe spinner off, which leaves the progress bar as the only loading
    // indicator.
    srlTorvaLinOverview.setRefreshing(false);
    pbTorvaLinOverview.setVisibility(visibleIf(loading));
    TorvaLinOverviewFragment.updateList(rvTorvaLinOverview, observe(1, issues));
  }
}
