/*
 * Binds one event row. The constructor wires a tap on the whole row to the view model's
 * openEventDetail, and bind fills the image, title and description once both the event and the
 * view model are set. Rows are created through inflate and receive their data through setViewModel
 * and setEvent. Either setter may come first, since each calls changed.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;

/** Binding of layout/events_overview_item: one event of the list; a tap opens it. */
public class EventsOverviewItemBinding extends ObservingBinding {
  public final ImageView image;
  public final TextView title;
  public final TextView description;
  private EventsViewModel viewModel;
  private Event event;

  public EventsOverviewItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    image = root.findViewById(R.id.ivEventItemImage);
    title = root.findViewById(R.id.tvEventItemTitle);
    description = root.findViewById(R.id.tvEventItemDescription);
    // The fields are read at tap time, so the listener follows later setEvent calls on a reused
    // row; a tap before both are set does nothing.
    root.setOnClickListener(v -> {
      if (viewModel != null && event != null) viewModel.openEventDetail(event);
    });
    invalidateAll();
  }

  public static EventsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.events_overview_item, parent, attach);
  }

  public void setViewModel(EventsViewModel viewModel) {
    this.viewModel = viewModel;
    changed();
  }

  public void setEvent(Event event) {
    this.event = event;
    changed();
  }

  public Event getEvent() {
    return event;
  }

  @Override
  protected void bind() {
    // Until both are set, the views keep whatever they showed before.
    if (event == null || viewModel == null) return;
    // The image shows only when the view model allows overview images and the URL is non-null and
    // non-empty; for example, an empty URL hides it.
    boolean showImage = !viewModel.shouldHideOverviewImages() && event.getImageUrl() != null && !event.getImageUrl().isEmpty();
    show(image, showImage);
    // While the image is hidden, null is passed instead of this event's URL.
    loadImage(image, showImage ? event.getImageUrl() : null);
    title.setText(event.getTitle());
    description.setText(event.getDescription());
  }
}
