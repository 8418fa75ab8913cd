/*
 * Shows the beginner's buddy overview from a view model. Setting the view model captures its title
 * and placeholder LiveData. Each bind then observes those two along with the loading flag. It
 * fills the title, chooses the placeholder text and toggles the progress bar. Pull to refresh
 * calls clearError on the view model, and the spinner is stopped by the next bind that sees
 * loading off.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;

/** Binding of layout/buddy_beginner_overview_fragment: title, buddies list, placeholder and loading; pull to refresh reloads. */
public class BuddyBeginnerOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final NestedScrollView scrollView;
  public final RecyclerView rvBuddyBeginner;
  public final ProgressBar pbBuddyBeginner;
  public final TextView tvBuddyTitle, tvBuddyPlaceholder;
  private BuddyBeginnerViewModel viewModel;
  private LiveData<String> title;
  private LiveData<PlaceholderType> placeholder;

  public BuddyBeginnerOverviewFragmentBinding(DataBindingComponent component, View root) {
    // Three observed slots: loading (0), title (1) and placeholder (2).
    super(component, root, 3);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    scrollView = root.findViewById(R.id.scrollView);
    rvBuddyBeginner = root.findViewById(R.id.rvBuddyBeginner);
    pbBuddyBeginner = root.findViewById(R.id.pbBuddyBeginner);
    tvBuddyTitle = root.findViewById(R.id.tvBuddyTitle);
    tvBuddyPlaceholder = root.findViewById(R.id.tvBuddyPlaceholder);
    swipeRefresh.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (BuddyBeginnerViewModel) variable;
    // The title and placeholder sources are captured only here, so bind follows the LiveData of
    // the view model last set.
    title = viewModel == null ? null : viewModel.getTitleLiveData();
    placeholder = viewModel == null ? null : viewModel.getPlaceholderLiveData();
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // Until a view model is set, nothing is observed and the views keep their layout state.
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    String text = observe(1, title);
    PlaceholderType type = observe(2, placeholder);
    tvBuddyTitle.setText(text);
    // The bar shows only while loading and while the swipe spinner is not already turning, so the
    // two indicators never appear together.
    pbBuddyBeginner.setVisibility(visibleIf(Boolean.TRUE.equals(loading) && !swipeRefresh.isRefreshing()));
    if (!Boolean.TRUE.equals(loading)) swipeRefresh.setRefreshing(false);
    boolean shown = placeholderShown(type, loading);
    tvBuddyPlaceholder.setVisibility(visibleIf(shown));
    // NO_INTERNET gets its own text; every other shown type falls back to the no-buddy text.
    if (shown) tvBuddyPlaceholder.setText(type == PlaceholderType.NO_INTERNET ? R.string.no_internet_available : R.string.buddy_beginner_title_no_buddy);
  }
}
