/*
 * Shows one event's title and description under a header image. Taps on the image and on the share
 * button go to the EventsViewModel with the current event. The view model and the event come in
 * through their setters (the view model also through setVariable id 62), and each setter calls
 * changed. bind draws only when both are set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.ScrollViewWithTransparentHeader;

/**
 * Binding of layout/events_detail_fragment: the event over its header image (unless the config
 * hides it); a tap on the image opens it full screen, share shares the event.
 */
public class EventsDetailFragmentBinding extends ObservingBinding {
  public final ImageView ivHeader;
  public final ScrollViewWithTransparentHeader scrollView;
  public final View headerSpacer;
  public final TextView title;
  public final TextView description;
  public final Button share;
  private EventsViewModel viewModel;
  private Event event;

  public EventsDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    ivHeader = root.findViewById(R.id.ivHeader);
    scrollView = root.findViewById(R.id.scrollView);
    headerSpacer = root.findViewById(R.id.headerSpacer);
    title = root.findViewById(R.id.tvEventDetailTitle);
    description = root.findViewById(R.id.tvEventDetailDescription);
    share = root.findViewById(R.id.btnEventDetailShare);
    // Both listeners read the fields when tapped, so they do nothing until the view model and the
    // event are set, and they always act on the latest event.
    ivHeader.setOnClickListener(v -> {
      if (viewModel != null && event != null) viewModel.openFullscreenImage(event);
    });
    share.setOnClickListener(v -> {
      if (viewModel != null && event != null) viewModel.shareEvent(event);
    });
    invalidateAll();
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
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((EventsViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (event == null || viewModel == null) return;
    // When the view model reports no visible image, the header is hidden and loadImage is given
    // null instead of the event's URL.
    boolean hidden = !viewModel.hasVisibleImage(event);
    show(ivHeader, !hidden);
    loadImage(ivHeader, hidden ? null : event.getImageUrl());
    title.setText(event.getTitle());
    description.setText(event.getDescription());
  }
}
