/*
 * Feeds the search view model's results and loading flag into the results list and the
 * pull-to-refresh spinner. Once a view model is set, bind registers both LiveData values in slots
 * 0 and 1, matching the slot count 2 given to super, and then pushes their current values into the
 * views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;

/** Binding of layout/timetable_subscriptions_search_fragment: the search results and the loading indicator. */
public class TimetableSubscriptionsSearchFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout refreshLayout;
  public final RecyclerViewWithTransparentHeader resultsRecyclerView;
  private TimetableSubscriptionSearchViewModel viewModel;

  public TimetableSubscriptionsSearchFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    refreshLayout = (SwipeRefreshLayout) root;
    resultsRecyclerView = root.findViewById(R.id.resultsRecyclerView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 62 is accepted; any other id returns false so the caller knows the variable
    // was not handled here.
    if (variableId != 62) return false;
    viewModel = (TimetableSubscriptionSearchViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.searchResults);
    updateLiveDataRegistration(1, viewModel.loading);
    TimetableSubscriptionSearchFragment.setSearchResults(resultsRecyclerView, viewModel.searchResults.getValue());
    // A loading value that is null or false both stop the spinner.
    refreshLayout.setRefreshing(Boolean.TRUE.equals(viewModel.loading.getValue()));
  }
}
