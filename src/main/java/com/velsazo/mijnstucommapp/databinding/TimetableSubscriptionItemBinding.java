/*
 * Shows a subscription's name and, through the settings view model, opens it on a tap and removes
 * it on a long press. The root view is itself the name text, and both listeners read the item and
 * the view model at event time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

/** Binding of layout/timetable_subscription_item: a subscription's name; a tap opens it, a long press removes it. */
public class TimetableSubscriptionItemBinding extends ObservingBinding {
  public final TextView subscriptionName;
  private Subscription item;
  private TimetableSettingsViewModel viewModel;

  public TimetableSubscriptionItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    subscriptionName = (TextView) root;
    setRootTag(root);
    subscriptionName.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onSubscriptionClicked(item);
    });
    // The long click counts as handled only if a view model exists and its onRemoveLongClick
    // returns true; otherwise the event passes on.
    subscriptionName.setOnLongClickListener(v -> viewModel != null && viewModel.onRemoveLongClick(item));
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.item) {
      item = (Subscription) variable;
    } else if (variableId == 62) {
      viewModel = (TimetableSettingsViewModel) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    subscriptionName.setText(item == null ? null : item.getName());
  }
}
