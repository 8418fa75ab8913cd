/*
 * Drives the timetable settings screen from one settings view model: the subscription list with
 * its loading states, the day/week choice, the hide-free-days switch and the add button.
 * setViewModel, also reached through setVariable with id 62, caches two derived LiveData, attaches
 * the click and refresh listeners, and invalidates. bind then registers six sources in slots 0 to
 * 5 and recomputes every view from their current values, so listeners forward user actions to the
 * view model instead of changing views directly.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

/** Binding of layout/timetable_settings_fragment: subscriptions, day/week choice, hide free days, add. */
public class TimetableSettingsFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final RecyclerView subscriptionsList;
  public final ProgressBar progressBar;
  public final TextView subscriptionsPlaceholder;
  public final Button dayViewButton;
  public final Button weekViewButton;
  public final SwitchCompat hideFreeDaysSwitch;
  public final Button addSubscriptionButton;
  private TimetableSettingsViewModel viewModel;
  private LiveData<PlaceholderType> placeholder;
  private LiveData<Boolean> switchVisible;

  public TimetableSettingsFragmentBinding2(DataBindingComponent component, View root) {
    // Six observed sources, matching slots 0 to 5 in bind.
    super(component, root, 6);
    swipeRefreshLayout = (SwipeRefreshLayout) root;
    subscriptionsList = root.findViewById(R.id.subscriptionsList);
    progressBar = root.findViewById(R.id.progressBar);
    subscriptionsPlaceholder = root.findViewById(R.id.subscriptionsPlaceholder);
    dayViewButton = root.findViewById(R.id.dayViewButton);
    weekViewButton = root.findViewById(R.id.weekViewButton);
    hideFreeDaysSwitch = root.findViewById(R.id.hideFreeDaysSwitch);
    addSubscriptionButton = root.findViewById(R.id.addSubscriptionButton);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TimetableSettingsViewModel viewModel) {
    this.viewModel = viewModel;
    // The derived sources are fetched once per view model, so bind re-registers the same objects
    // on each pass.
    placeholder = viewModel == null ? null : viewModel.getSubscriptionsPlaceholderType();
    switchVisible = viewModel == null ? null : viewModel.getHideFreeDaysSwitchVisibility();
    // With a null view model no listeners are attached and bind does nothing.
    if (viewModel != null) {
      swipeRefreshLayout.setOnRefreshListener(viewModel::refresh);
      dayViewButton.setOnClickListener(v -> viewModel.showDayView());
      weekViewButton.setOnClickListener(v -> viewModel.showWeekView());
      addSubscriptionButton.setOnClickListener(v -> viewModel.onAddSubscriptionClicked());
      // The switch has already flipped when the click arrives, so isChecked is the new value sent
      // to the view model.
      hideFreeDaysSwitch.setOnClickListener(v -> viewModel.setHideFreeDays(hideFreeDaysSwitch.isChecked()));
    }
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((TimetableSettingsViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.subscriptions);
    updateLiveDataRegistration(1, viewModel.loading);
    updateLiveDataRegistration(2, viewModel.calendarDisplayType);
    updateLiveDataRegistration(3, viewModel.hideFreeDaysSwitch);
    updateLiveDataRegistration(4, placeholder);
    updateLiveDataRegistration(5, switchVisible);
    TimetableSettingsFragment.setSubscriptions(subscriptionsList, viewModel.subscriptions.getValue());
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    // Loading with a list already present shows the pull-to-refresh spinner, while loading before
    // any list has arrived shows the progress bar instead. For example, a first load makes the bar
    // visible with refreshing false, and a later refresh gives the reverse.
    swipeRefreshLayout.setRefreshing(loading && viewModel.subscriptions.getValue() != null);
    progressBar.setVisibility(loading && viewModel.subscriptions.getValue() == null ? View.VISIBLE : View.GONE);
    CalendarDisplayType type = viewModel.calendarDisplayType.getValue();
    // A null display type leaves both buttons unselected.
    dayViewButton.setSelected(type == CalendarDisplayType.DAY);
    weekViewButton.setSelected(type == CalendarDisplayType.WEEK);
    hideFreeDaysSwitch.setChecked(Boolean.TRUE.equals(viewModel.hideFreeDaysSwitch.getValue()));
    hideFreeDaysSwitch.setVisibility(Boolean.TRUE.equals(switchVisible.getValue()) ? View.VISIBLE : View.GONE);
    PlaceholderType shown = placeholder.getValue();
    // A null placeholder type or DONT_SHOW hides the text, and any other type shows it.
    subscriptionsPlaceholder.setVisibility(shown == null || shown == PlaceholderType.DONT_SHOW ? View.GONE : View.VISIBLE);
    // NO_INTERNET picks the offline text and every other type picks the not-found text, even while
    // the view is hidden.
    subscriptionsPlaceholder.setText(shown == PlaceholderType.NO_INTERNET ? R.string.no_internet_available : R.string.placeholder_subscriptions_not_found);
  }
}
