/*
 * Drives the news list screen's loading, refresh and placeholder states from NewsViewModel.
 * setViewModel caches the placeholder and empty-text LiveData and wires the refresh gesture. bind
 * then follows four slots: loading, the news list, the placeholder type and the empty-state text.
 * The spinner and the swipe indicator divide the loading state by whether a list is already shown.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;

/**
 * Binding of layout/news_overview_fragment: pull to refresh reloads the news; the spinner shows
 * while loading, the placeholder text while there is nothing to list.
 */
public class NewsOverviewFragmentBinding extends ObservingBinding {
  public final RecyclerViewWithTransparentHeader rvNewsOverview;
  public final SwipeRefreshLayout srlNewsOverview;
  public final ProgressBar pbNewsOverview;
  public final TextView placeholder;
  private NewsViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> emptyStateText;

  public NewsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 4);
    rvNewsOverview = root.findViewById(R.id.rvNewsOverview);
    srlNewsOverview = root.findViewById(R.id.srlNewsOverview);
    pbNewsOverview = root.findViewById(R.id.pbNewsOverview);
    placeholder = root.findViewById(R.id.tvNewsOverviewPlaceholder);
    invalidateAll();
  }

  public void setViewModel(NewsViewModel viewModel) {
    this.viewModel = viewModel;
    placeholderType = viewModel == null ? null : viewModel.getPlaceholderType();
    emptyStateText = viewModel == null ? null : viewModel.getEmptyStateTextRes();
    // Replaced on each call, and cleared when the view model is null.
    srlNewsOverview.setOnRefreshListener(viewModel == null ? null : viewModel::clearError);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((NewsViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // Slots are registered with null when there is no view model, so earlier LiveData stop being
    // followed.
    Boolean loading = observe(0, viewModel == null ? null : viewModel.loading);
    List<News> news = observe(1, viewModel == null ? null : viewModel.getNewsLiveData());
    PlaceholderType type = observe(2, placeholderType);
    Integer text = observe(3, emptyStateText);
    boolean empty = news == null || news.isEmpty();
    boolean isLoading = Boolean.TRUE.equals(loading);
    // For example, loading with three items shows the swipe indicator, while loading with none
    // shows the progress bar instead, never both.
    srlNewsOverview.setRefreshing(isLoading && !empty);
    show(pbNewsOverview, isLoading && empty);
    // The placeholder waits until loading ends and stays hidden for a null or DONT_SHOW type.
    show(placeholder, !isLoading && type != null && type != PlaceholderType.DONT_SHOW);
    // A null resource keeps the previous text.
    if (text != null) placeholder.setText(text);
  }
}
