/*
 * Shows the selected timetable subscription's name, its child options and a remove button, all
 * from the settings view model. setViewModel caches two derived LiveData and sets the remove
 * listener. bind then observes four sources in slots 0 to 3 and copies the current subscription's
 * children into the options adapter on each pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

/** Binding of layout/timetable_subscription_detail_fragment: the selected subscription's name, its options, remove. */
public class TimetableSubscriptionDetailFragmentBinding extends ObservingBinding {
  public final TextView subscriptionTitle;
  public final RecyclerView optionsList;
  public final TextView optionsPlaceholder;
  public final Button removeSubscriptionButton;
  private TimetableSettingsViewModel viewModel;
  private LiveData<PlaceholderType> placeholder;
  private LiveData<Boolean> removable;

  public TimetableSubscriptionDetailFragmentBinding(DataBindingComponent component, View root) {
    // Four observed sources, matching slots 0 to 3 in bind.
    super(component, root, 4);
    subscriptionTitle = root.findViewById(R.id.subscriptionTitle);
    optionsList = root.findViewById(R.id.optionsList);
    optionsPlaceholder = root.findViewById(R.id.optionsPlaceholder);
    removeSubscriptionButton = root.findViewById(R.id.removeSubscriptionButton);
    invalidateAll();
  }

  public void setViewModel(TimetableSettingsViewModel viewModel) {
    this.viewModel = viewModel;
    placeholder = viewModel == null ? null : viewModel.getPlaceholderType();
    removable = viewModel == null ? null : viewModel.isRemovable();
    if (viewModel != null) {
      // The subscription is read at tap time, so the remove request targets whatever is selected
      // then, which may be null.
      removeSubscriptionButton.setOnClickListener(v -> viewModel.requestRemove(viewModel.selectedSubscription.getValue(), true));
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
  @SuppressWarnings("unchecked")
  protected void bind() {
    if (viewModel == null) return;
    Subscription subscription = observe(0, viewModel.selectedSubscription);
    Boolean loading = observe(1, viewModel.loading);
    PlaceholderType type = observe(2, placeholder);
    show(removeSubscriptionButton, Boolean.TRUE.equals(observe(3, removable)));
    subscriptionTitle.setText(subscription == null ? null : subscription.getName());
    // With no subscription or no adapter, the options list keeps its previous items.
    if (subscription != null && optionsList.getAdapter() != null) {
      ((BindingListAdapter<Subscription>) optionsList.getAdapter()).setItems(new java.util.ArrayList<>(subscription.getChildSubscriptions()));
      optionsList.getAdapter().notifyDataSetChanged(); // a toggled option is the same object, changed
    }
    // Whether the placeholder shows depends on both the placeholder type and the loading flag.
    show(optionsPlaceholder, placeholderShown(type, loading));
    // NO_INTERNET picks the offline text, and any other type picks the no-options text.
    optionsPlaceholder.setText(type == PlaceholderType.NO_INTERNET ? R.string.no_internet_available : R.string.timetable_subscription_no_options);
  }
}
