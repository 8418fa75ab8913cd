/*
 * Fills one timetable activity row on the dashboard card and opens that activity's detail through
 * the dashboard view model when tapped. The holder supplies the view model and event through the
 * typed setters, each of which calls changed so bind rewrites the time range, name and location.
 * The status line is never written here, and the static inflate helper builds the binding from its
 * layout through DataBindingUtil.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/**
 * Binding of layout/timetable_card_event_item_layout: one activity of the dashboard's timetable
 * card, its times, name and place; a tap opens it. The status line is set by its holder.
 */
public class TimetableCardEventItemLayoutBinding extends ObservingBinding {
  public final TextView time;
  public final TextView name;
  public final TextView location;
  public final TextView statusMessage;
  private DashboardViewModel viewModel;
  private TimetableEvent event;

  public TimetableCardEventItemLayoutBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    time = root.findViewById(R.id.tvTimetableCardEventTime);
    name = root.findViewById(R.id.tvTimetableCardEventName);
    location = root.findViewById(R.id.tvTimetableCardEventLocation);
    statusMessage = root.findViewById(R.id.statusMessage);
    // The listener reads both fields at tap time, so a tap before both setters have run is
    // ignored.
    root.setOnClickListener(v -> {
      if (viewModel != null && event != null) viewModel.navigateToTimetableEventDetail(event);
    });
    invalidateAll();
  }

  public static TimetableCardEventItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.timetable_card_event_item_layout, parent, attach);
  }

  public void setViewModel(DashboardViewModel viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  public DashboardViewModel getViewModel() {
    return viewModel;
  }

  public TimetableEvent getEvent() {
    return event;
  }

  public void setEvent(TimetableEvent event) {
    this.event = event;
    changed();
  }

  @Override
  protected void bind() {
    // With no event the previous texts stay as they were instead of being cleared.
    if (event == null) return;
    // The start and end strings are each parsed and turned into a time indication, then joined
    // with " - ", so indications A and B show as "A - B".
    time.setText(DateTimeStringUtils.INSTANCE.getTimeIndication(DateUtils.parseDateTime(event.startDate))
        + " - " + DateTimeStringUtils.INSTANCE.getTimeIndication(DateUtils.parseDateTime(event.endDate)));
    // The long name wins, and the short name is used only when the long one is null.
    name.setText(event.getNameLong() != null ? event.getNameLong() : event.getNameShort());
    location.setText(event.getLocationString());
  }
}
