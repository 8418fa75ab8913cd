/*
 * Shows the notification list screen's loading and empty states from NotificationCenterViewModel,
 * read as variable 62. bind follows the loading flag and the notifications LiveData in slots 0 and
 * 1. It then shows the spinner for a first load and the swipe indicator for a reload over an
 * existing list.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import java.util.List;

/** Binding of layout/notification_center_fragment: the list, pull to refresh, loading and empty state (view model 62). */
public class NotificationCenterFragmentBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.srl_notification_center, 1);
    VIEWS.put(R.id.rv_notification_center, 2);
    VIEWS.put(R.id.pb_notification_center, 3);
    VIEWS.put(R.id.tv_notification_center_empty, 4);
  }

  public final SwipeRefreshLayout srlNotificationCenter;
  public final RecyclerView rvNotificationCenter;
  public final ProgressBar pbNotificationCenter;
  private final View empty;

  public NotificationCenterFragmentBinding(DataBindingComponent component, View root) {
    // The array size 5 must exceed the highest slot in VIEWS, which is 4.
    this(component, root, views(component, root, 5, VIEWS));
  }

  private NotificationCenterFragmentBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 2, 62);
    srlNotificationCenter = (SwipeRefreshLayout) views[1];
    rvNotificationCenter = (RecyclerView) views[2];
    pbNotificationCenter = (ProgressBar) views[3];
    empty = views[4];
    invalidateAll();
  }

  @Override
  protected void bind() {
    NotificationCenterViewModel vm = get(62);
    if (vm == null) return;
    boolean loading = Boolean.TRUE.equals(observe(0, vm.loading));
    List<?> items = observe(1, vm.getNotifications());
    // A null list means nothing has loaded yet, so the spinner shows; a loaded list, even an empty
    // one, uses the swipe indicator instead.
    pbNotificationCenter.setVisibility(loading && items == null ? View.VISIBLE : View.GONE);
    srlNotificationCenter.setRefreshing(loading && items != null);
    // Set on every bind so the gesture always calls the current view model.
    srlNotificationCenter.setOnRefreshListener(vm::refresh);
    // For example, not loading with an empty list shows the empty text, while during loading it
    // stays hidden.
    empty.setVisibility(!loading && (items == null || items.isEmpty()) ? View.VISIBLE : View.GONE);
  }
}
