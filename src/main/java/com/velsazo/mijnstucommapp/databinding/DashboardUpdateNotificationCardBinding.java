/*
 * Shows the text from DashboardViewModel.getUpdateText and a button that calls openAppStore. The
 * view model arrives through setViewModel or setVariable id 62, and changed is called after
 * storing it. bind then writes the text, and until a view model is set the text view keeps the
 * layout's content.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_update_notification_card: the config's update text and the store button. */
public class DashboardUpdateNotificationCardBinding extends ObservingBinding {
  public final TextView text;
  public final Button update;
  private DashboardViewModel viewModel;

  public DashboardUpdateNotificationCardBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    text = root.findViewById(R.id.tvDashboardUpdateText);
    update = root.findViewById(R.id.btnDashboardUpdate);
    // The click reads the field on each tap. A tap before a view model is set does nothing, and a
    // replacement view model takes over at once.
    update.setOnClickListener(v -> {
      if (viewModel != null) viewModel.openAppStore();
    });
    invalidateAll();
  }

  public static DashboardUpdateNotificationCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_update_notification_card, parent, attach);
  }

  public void setViewModel(DashboardViewModel viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false and leaves the binding unchanged.
    if (variableId != 62) return false;
    setViewModel((DashboardViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel != null) text.setText(viewModel.getUpdateText());
  }
}
