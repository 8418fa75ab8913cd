/*
 * Provides the shared machinery for one dashboard card. setViewModel asks the subclass for three
 * LiveData sources, and bind observes these plus the view model's loading flag in slots 0–3,
 * matching the 4 passed up. The placeholder is shown only when the card's list is empty and no
 * first load is in flight. A tap on the placeholder retries, and a tap on the "all" button calls
 * the subclass's openAll.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/**
 * Base of the dashboard's card bindings: the card's list, with a spinner while the dashboard loads
 * it, or its placeholder text (a tap retries); the "all" button opens the card's screen.
 */
abstract class DashboardCardBinding extends ObservingBinding {
  public final TextView placeholder;
  final ProgressBar progress;
  private DashboardViewModel viewModel;
  private LiveData<?> content;
  private LiveData<Boolean> showPlaceholder;
  private LiveData<Integer> placeholderText;

  /**
   * The ids come from the subclass. A progressId of 0 means the card has no progress bar, and the
   * field stays null.
   */
  DashboardCardBinding(DataBindingComponent component, View root, int placeholderId, int progressId, int allId) {
    super(component, root, 4);
    placeholder = root.findViewById(placeholderId);
    progress = progressId == 0 ? null : root.findViewById(progressId);
    Button all = root.findViewById(allId);
    all.setOnClickListener(v -> {
      // Checks for null on each tap so that a tap before setViewModel does nothing.
      if (viewModel != null) openAll(viewModel);
    });
    placeholder.setOnClickListener(v -> {
      if (viewModel == null) return;
      // Restarts the load, then notifies the view model of the retry, then re-emits the refresh
      // state, in that order.
      viewModel.retryLoad();
      viewModel.onRetry();
      viewModel.emitRefreshState();
    });
  }

  /**
   * The subclass hooks run once per view model here, not on every bind. A null view model clears
   * all three sources.
   */
  public void setViewModel(DashboardViewModel viewModel) {
    this.viewModel = viewModel;
    content = viewModel == null ? null : content(viewModel);
    showPlaceholder = viewModel == null ? null : showPlaceholder(viewModel);
    placeholderText = viewModel == null ? null : placeholderText(viewModel);
    changed();
  }

  public DashboardViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 62 is accepted. Other ids return false and leave the view model as it was.
    if (variableId != 62) return false;
    setViewModel((DashboardViewModel) variable);
    return true;
  }

  abstract LiveData<?> content(DashboardViewModel viewModel);

  abstract LiveData<Boolean> showPlaceholder(DashboardViewModel viewModel);

  abstract LiveData<Integer> placeholderText(DashboardViewModel viewModel);

  abstract void openAll(DashboardViewModel viewModel);

  @Override
  protected void bind() {
    if (viewModel == null) return;
    boolean loading = Boolean.TRUE.equals(observe(0, viewModel.loading));
    Object items = observe(1, content);
    boolean empty = Boolean.TRUE.equals(observe(2, showPlaceholder));
    Integer text = observe(3, placeholderText);
    // The spinner shows only for a load that has no content yet. For example, loading with items
    // null shows the spinner; loading with an existing list does not, so a refresh keeps the old
    // list visible.
    boolean waiting = loading && items == null;
    if (progress != null) show(progress, waiting);
    // The placeholder is suppressed while waiting, even if the placeholder flag is already TRUE.
    // For example, loading with items null and empty TRUE gives a spinner and no placeholder.
    show(placeholder, empty && !waiting);
    // A null text leaves the previous placeholder text in place.
    if (text != null) placeholder.setText(text);
  }
}
