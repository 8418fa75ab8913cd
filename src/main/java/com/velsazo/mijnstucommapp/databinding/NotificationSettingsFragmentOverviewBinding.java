/*
 * Shows the notification settings list with its placeholder and loader from
 * NotificationSettingsViewModel, variable 62. setVariable caches the placeholder LiveData and
 * marks all bindings stale. bind registers the notifications, placeholder and loading LiveData in
 * slots 0 to 2, then reads their current values. The list content is handed to
 * NotificationSettingsFragment.updateAdapter rather than set here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;

/** Binding of layout/notification_settings_fragment_overview: the settings list, its placeholder and loader. */
public class NotificationSettingsFragmentOverviewBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.recyclerView, 1);
    VIEWS_WITH_IDS.put(R.id.placeholder, 2);
    VIEWS_WITH_IDS.put(R.id.progressBar, 3);
  }

  public final RecyclerView recyclerView;
  public final TextView placeholder;
  public final ProgressBar progressBar;
  private NotificationSettingsViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;

  public NotificationSettingsFragmentOverviewBinding(DataBindingComponent component, View root) {
    // The size 4 must exceed the highest index in VIEWS_WITH_IDS, which is 3.
    this(component, root, mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
  }

  private NotificationSettingsFragmentOverviewBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 3);
    recyclerView = (RecyclerView) views[1];
    placeholder = (TextView) views[2];
    progressBar = (ProgressBar) views[3];
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (NotificationSettingsViewModel) variable;
    placeholderType = viewModel == null ? null : viewModel.observePlaceholder();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // Registration comes before the early return, so a null view model also stops the previous
    // LiveData from being followed.
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getNotifications());
    updateLiveDataRegistration(1, placeholderType);
    updateLiveDataRegistration(2, viewModel == null ? null : viewModel.loading);
    if (viewModel == null) return;
    NotificationSettingsFragment.updateAdapter(recyclerView, viewModel.getNotifications().getValue());
    PlaceholderType type = placeholderType.getValue();
    // For example, a null or DONT_SHOW type hides the placeholder; NO_INTERNET shows it with the
    // no-internet text, and any other type shows the empty-state text.
    placeholder.setVisibility(type == null || type == PlaceholderType.DONT_SHOW ? View.GONE : View.VISIBLE);
    placeholder.setText(type == PlaceholderType.NO_INTERNET
        ? R.string.no_internet_available : R.string.notification_settings_empty_state_text);
    // Only an explicit true shows the loader; null counts as not loading.
    progressBar.setVisibility(Boolean.TRUE.equals(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE);
  }
}
