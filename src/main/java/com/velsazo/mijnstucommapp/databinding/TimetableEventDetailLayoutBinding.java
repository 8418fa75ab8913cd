/*
 * Shows a timetable event's title, detail rows, lecturers and conference button, all driven by
 * LiveData from the detail view model. setViewModel, also reached through setVariable with id 62,
 * stores the model, rewires the conference button and invalidates. bind then registers five
 * sources in slots 0 to 4, so that a change in any of them triggers another pass, and pushes each
 * current value into its view.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailViewModel;
import java.util.List;

/** Binding of layout/timetable_event_detail_layout: the event's detail rows, conference button and lecturers. */
public class TimetableEventDetailLayoutBinding extends ObservingBinding {
  public final TextView eventTitle;
  public final RecyclerView detailsRecyclerView;
  public final Button conferenceButton;
  public final View lecturersCard;
  public final RecyclerView lecturersRecyclerView;
  private TimetableDetailViewModel viewModel;

  public TimetableEventDetailLayoutBinding(DataBindingComponent component, View root) {
    // Five observed sources, matching the registration slots 0 to 4 used in bind.
    super(component, root, 5);
    eventTitle = root.findViewById(R.id.eventTitle);
    detailsRecyclerView = root.findViewById(R.id.detailsRecyclerView);
    conferenceButton = root.findViewById(R.id.conferenceButton);
    lecturersCard = root.findViewById(R.id.lecturersCard);
    lecturersRecyclerView = root.findViewById(R.id.lecturersRecyclerView);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(TimetableDetailViewModel viewModel) {
    this.viewModel = viewModel;
    // A null view model clears the listener, so the button stops calling the previous model.
    conferenceButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onConferenceButtonClicked());
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    setViewModel((TimetableDetailViewModel) variable);
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void bind() {
    // Without a view model nothing is registered and the views keep their current content.
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.timetableEvent);
    TimetableEvent event = viewModel.timetableEvent.getValue();
    eventTitle.setText(event == null ? null : event.getNameLong());
    // The mapped LiveData are made once per binding pass and kept registered, so they stay active.
    if (details == null) {
      details = viewModel.getDetailItems();
      lecturers = viewModel.getLecturers();
      hasConference = viewModel.getHasConferenceUrl();
      showLecturers = viewModel.getShowLecturersCard();
    }
    updateLiveDataRegistration(1, details);
    updateLiveDataRegistration(2, lecturers);
    updateLiveDataRegistration(3, hasConference);
    updateLiveDataRegistration(4, showLecturers);
    // Lists are pushed only while an adapter is attached, and a null detail list never replaces
    // the adapter's current items.
    if (detailsRecyclerView.getAdapter() != null && details.getValue() != null) {
      ((BindingListAdapter<DetailItem>) detailsRecyclerView.getAdapter()).submitList(details.getValue());
    }
    if (lecturersRecyclerView.getAdapter() != null) {
      TimetableDetailFragment.bindStaffMembers(lecturersRecyclerView, lecturers.getValue());
    }
    // Only an exact TRUE shows the button or card; null or false hides it with GONE, so it takes
    // no space.
    conferenceButton.setVisibility(Boolean.TRUE.equals(hasConference.getValue()) ? View.VISIBLE : View.GONE);
    lecturersCard.setVisibility(Boolean.TRUE.equals(showLecturers.getValue()) ? View.VISIBLE : View.GONE);
  }

  /**
   * These four hold the view model's mapped sources; all are null until the first bind with a view
   * model, which fills them together.
   */
  private androidx.lifecycle.LiveData<List<DetailItem>> details;
  private androidx.lifecycle.LiveData<List<com.velsazo.mijnstucommapp.models.staffmembers.StaffMember>> lecturers;
  private androidx.lifecycle.LiveData<Boolean> hasConference;
  private androidx.lifecycle.LiveData<Boolean> showLecturers;
}
