/*
 * Shows one enrollment progress step as its title beside a coloured bar, and
 * EnrollmentProgressStatus picks the colour from the step and the ProgressResources. Each setter
 * stores its value and calls changed. bind writes both views only once the item and the resources
 * are both set, so the two setters may be called in either order.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import registration.progress.EnrollmentProgressStatus;
import registration.progress.ProgressResources;

/** Binding of layout/dashboard_enrollment_progress_status_action_list_item: one step in its status colour. */
public class DashboardEnrollmentProgressStatusActionListItemBinding extends ObservingBinding {
  public final View statusColor;
  public final TextView title;
  private ProgressResources viewModel;
  private EnrollmentProgressItem item;

  /**
   * Passes 0 to super, and bind never calls observe. invalidateAll runs only after both views have
   * been looked up, so the first bind finds them assigned.
   */
  public DashboardEnrollmentProgressStatusActionListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    statusColor = root.findViewById(R.id.vEnrollmentStatusColor);
    title = root.findViewById(R.id.tvEnrollmentStatusTitle);
    invalidateAll();
  }

  public static DashboardEnrollmentProgressStatusActionListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollment_progress_status_action_list_item, parent, attach);
  }

  public void setViewModel(ProgressResources viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  public ProgressResources getViewModel() {
    return viewModel;
  }

  public EnrollmentProgressItem getItem() {
    return item;
  }

  public void setItem(EnrollmentProgressItem item) {
    this.item = item;
    changed();
  }

  @Override
  protected void bind() {
    // Until both are set, bind leaves the views as they are, so an item set before its resources
    // keeps the layout's defaults.
    if (item == null || viewModel == null) return;
    title.setText(item.getTitle());
    // getStatusColor supplies a colour resource id, and ContextCompat resolves it to a colour
    // value against the view's own context.
    statusColor.setBackgroundColor(ContextCompat.getColor(statusColor.getContext(), EnrollmentProgressStatus.getStatusColor(viewModel, item)));
  }
}
