/*
 * Drives the matches overview from a TalentOverviewViewModel given under variable id 62. Its
 * matches LiveData fills the list and decides the empty text, its loading LiveData drives the
 * pull-to-refresh spinner, and a pull calls refresh. setVariable only swaps these references and
 * the listener and then invalidates; bind reads both LiveData through observe.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.ui.screens.talent.overview.TalentOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.overview.TalentOverviewViewModel;
import java.util.List;

/** Binding of layout/talent_overview_fragment: header image, the matches (app:matches), empty text, pull to refresh. */
public class TalentOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView scrollView;
  public final ImageView imageView;
  public final TextView emptyText;
  public final RecyclerView matchesList;
  private LiveData<List<Match>> matches;
  private LiveData<Boolean> loading;

  public TalentOverviewFragmentBinding(DataBindingComponent component, View root) {
    // Two observed slots: 0 for the matches, 1 for the loading flag.
    super(component, root, 2);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    scrollView = root.findViewById(R.id.scrollView);
    imageView = root.findViewById(R.id.imageView);
    emptyText = root.findViewById(R.id.emptyText);
    matchesList = root.findViewById(R.id.matchesList);
    matchesList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    TalentOverviewViewModel viewModel = (TalentOverviewViewModel) variable;
    matches = viewModel == null ? null : viewModel.getMatches();
    loading = viewModel == null ? null : viewModel.loading;
    // A null view model removes the refresh listener instead of leaving one bound to the old view
    // model.
    swipeRefresh.setOnRefreshListener(viewModel == null ? null : viewModel::refresh);
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    List<Match> list = observe(0, matches);
    TalentOverviewFragment.setMatches(matchesList, list);
    // The empty text shows only for a loaded, empty list; a null list (no view model or no value
    // yet) keeps it hidden.
    show(emptyText, list != null && list.isEmpty());
    // The spinner runs only while loading is exactly TRUE.
    swipeRefresh.setRefreshing(Boolean.TRUE.equals(observe(1, loading)));
  }
}
