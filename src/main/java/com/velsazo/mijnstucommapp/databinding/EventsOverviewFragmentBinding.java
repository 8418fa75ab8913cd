/*
 * Connects the events overview screen to an EventsViewModel. setViewModel caches the view model's
 * placeholder and error LiveData, wires pull-to-refresh to clearError and calls changed. bind then
 * reads five observed values (loading, refreshing, events, placeholder type and error message) and
 * derives the swipe indicator, progress bar and placeholder from them. While no view model is set,
 * every source is null, so bind leaves both the spinner and the placeholder hidden.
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
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import java.util.List;

/**
 * Binding of layout/events_overview_fragment: pull to refresh reloads the events; the spinner
 * shows while loading, the placeholder text while there is nothing to list.
 */
public class EventsOverviewFragmentBinding extends ObservingBinding {
  public final RecyclerViewWithTransparentHeader rvEventsOverview;
  public final SwipeRefreshLayout srlEventsOverview;
  public final ProgressBar pbEventsOverview;
  public final TextView placeholder;
  private EventsViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> errorMessage;

  public EventsOverviewFragmentBinding(DataBindingComponent component, View root) {
    // The 5 matches the observe slots 0 to 4 used in bind.
    super(component, root, 5);
    rvEventsOverview = root.findViewById(R.id.rvEventsOverview);
    srlEventsOverview = root.findViewById(R.id.srlEventsOverview);
    pbEventsOverview = root.findViewById(R.id.pbEventsOverview);
    placeholder = root.findViewById(R.id.tvEventsOverviewPlaceholder);
    invalidateAll();
  }

  public void setViewModel(EventsViewModel viewModel) {
    this.viewModel = viewModel;
    // Both LiveData are fetched once per view model, so bind observes the same instances on every
    // pass; with a null view model both become null.
    placeholderType = viewModel == null ? null : viewModel.placeholderType();
    errorMessage = viewModel == null ? null : viewModel.errorMessage();
    // Passing null removes the listener, so a pull no longer reaches a view model that has been
    // cleared.
    srlEventsOverview.setOnRefreshListener(viewModel == null ? null : viewModel::clearError);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 62 is accepted; any other id returns false and leaves the binding unchanged.
    if (variableId != 62) return false;
    setViewModel((EventsViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    Boolean loading = observe(0, viewModel == null ? null : viewModel.loading);
    Boolean refreshing = observe(1, viewModel == null ? null : viewModel.isRefreshing());
    List<Event> events = observe(2, viewModel == null ? null : viewModel.getEvents());
    PlaceholderType type = observe(3, placeholderType);
    Integer text = observe(4, errorMessage);
    // A null list counts as empty, so the spinner can show before the first list arrives.
    boolean empty = events == null || events.isEmpty();
    boolean isLoading = Boolean.TRUE.equals(loading);
    srlEventsOverview.setRefreshing(Boolean.TRUE.equals(refreshing));
    // The centre spinner is only for a first load. For example, loading true, no events and no
    // swipe shows it; the same state with refreshing true hides it, because the swipe indicator
    // already shows progress.
    show(pbEventsOverview, isLoading && empty && !Boolean.TRUE.equals(refreshing));
    show(placeholder, !isLoading && type != null && type != PlaceholderType.DONT_SHOW);
    // The text is replaced only when an error message id exists; otherwise the placeholder keeps
    // its last text.
    if (text != null) placeholder.setText(text);
  }
}
