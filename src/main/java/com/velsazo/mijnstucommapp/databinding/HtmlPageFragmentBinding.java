package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.base.NavigationViewModel;

/**
 * Base of the bindings of the settings' HTML pages (disclaimer, privacy): the page's HTML text, its
 * placeholder while there is none, the loader, and pull to refresh (which reloads through
 * clearError). Both layouts hold these views at binding indices 1 (refresh), 3 (text),
 * 4 (placeholder) and 5 (loader).
 */
public abstract class HtmlPageFragmentBinding extends ObservingBinding {
  private final SwipeRefreshLayout refresh;
  private final TextView text;
  private final TextView placeholder;
  private final ProgressBar loader;
  private final int defaultPlaceholderRes;
  private NavigationViewModel viewModel;
  private LiveData<String> description;
  private LiveData<Boolean> descriptionEmpty;
  private LiveData<Integer> placeholderRes;

  protected HtmlPageFragmentBinding(DataBindingComponent component, View root, Object[] views, int defaultPlaceholderRes) {
    super(component, root, 4);
    refresh = (SwipeRefreshLayout) views[1];
    text = (TextView) views[3];
    placeholder = (TextView) views[4];
    loader = (ProgressBar) views[5];
    this.defaultPlaceholderRes = defaultPlaceholderRes;
    refresh.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
  }

  /** Follows the page of the given view model (null for none). */
  protected void setPage(NavigationViewModel viewModel, LiveData<String> description,
      LiveData<Boolean> descriptionEmpty, LiveData<Integer> placeholderRes) {
    this.viewModel = viewModel;
    this.description = description;
    this.descriptionEmpty = descriptionEmpty;
    this.placeholderRes = placeholderRes;
    invalidateAll();
  }

  @Override
  protected void bind() {
    updateLiveDataRegistration(0, description);
    updateLiveDataRegistration(1, descriptionEmpty);
    updateLiveDataRegistration(2, placeholderRes);
    updateLiveDataRegistration(3, viewModel == null ? null : viewModel.loading);
    if (viewModel == null) return;
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    String html = description.getValue();
    text.setText(html == null ? null : HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    boolean empty = !Boolean.FALSE.equals(descriptionEmpty.getValue());
    placeholder.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
    Integer res = placeholderRes.getValue();
    placeholder.setText(res == null ? defaultPlaceholderRes : res);
    loader.setVisibility(loading ? View.VISIBLE : View.GONE);
    if (!loading) refresh.setRefreshing(false);
  }
}
