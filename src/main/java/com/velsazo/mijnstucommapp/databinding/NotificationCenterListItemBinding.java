/*
 * Binds one notification row from the variables BR.viewModel and BR.item: the title, the message
 * and a relative date. The title stays bold until the item is read, and a tap reports the item's
 * type and id to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.notifications.NotificationItem;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;

/** Binding of layout/notification_center_list_item: one notification, bold while unread; a tap opens it. */
public class NotificationCenterListItemBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.title, 1);
    VIEWS.put(R.id.message, 2);
    VIEWS.put(R.id.date, 3);
  }

  public final TextView title;
  private final View[] views;

  public NotificationCenterListItemBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 4, VIEWS));
  }

  private NotificationCenterListItemBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 0, BR.viewModel, BR.item);
    this.views = views;
    title = (TextView) views[1];
    invalidateAll();
  }

  @Override
  protected void bind() {
    NotificationCenterViewModel vm = get(BR.viewModel);
    NotificationItem item = get(BR.item);
    // Both variables must be set before anything is drawn.
    if (vm == null || item == null) return;
    title.setText(item.getTitle());
    // The typeface is set both ways, so a recycled row does not stay bold after its item is read.
    title.setTypeface(null, item.getRead() ? Typeface.NORMAL : Typeface.BOLD);
    ((TextView) views[2]).setText(item.getMessage());
    ((TextView) views[3]).setText(DateTimeStringUtils.INSTANCE.getDateTimeWithDaysAgo(DateUtils.parseDateTime(item.getDate()), getRoot().getContext()));
    // The listener is replaced on each bind, so a recycled row opens its current item.
    getRoot().setOnClickListener(v -> vm.onNotificationClicked(item.getType(), item.getId()));
  }
}
