/*
 * Binds one exam row of the registration overview. bind takes the status colour, study title,
 * course and time span from the exam and the view model, and makes the row clickable per exam. A
 * tap calls onExamClicked with the current exam. The view model and exam arrive through
 * setViewModel and setExam, or through setVariable ids 62 and 24. Each triggers a full rebind, and
 * bind is skipped until both are present.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.util.DateUtils;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel;
import examtime.DailyTimeSpanFormatter;

/** Binding of layout/exam_registration_list_item_overview: an exam's status colour, study, course and time. */
public class ExamRegistrationListItemOverviewBinding extends ObservingBinding {
  public final View vExamStatus;
  public final TextView tvExamStudyTitle;
  public final TextView tvExamCourse;
  public final TextView tvExamTime;
  private ExamRegistrationViewModel viewModel;
  private ExamRegistration exam;

  public ExamRegistrationListItemOverviewBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    vExamStatus = root.findViewById(R.id.vExamStatus);
    tvExamStudyTitle = root.findViewById(R.id.tvExamStudyTitle);
    tvExamCourse = root.findViewById(R.id.tvExamCourse);
    tvExamTime = root.findViewById(R.id.tvExamTime);
    // The fields are read at click time, so the listener stays correct when a recycled row is
    // given another exam.
    root.setOnClickListener(v -> {
      if (viewModel != null && exam != null) viewModel.onExamClicked(exam);
    });
    setRootTag(root);
    invalidateAll();
  }

  public static ExamRegistrationListItemOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.exam_registration_list_item_overview, parent, attach);
  }

  public void setViewModel(ExamRegistrationViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public void setExam(ExamRegistration exam) {
    this.exam = exam;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 62 sets the view model and id 24 sets the exam; any other id changes nothing and returns
    // false.
    if (variableId == 62) setViewModel((ExamRegistrationViewModel) variable);
    else if (variableId == 24) setExam((ExamRegistration) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null || exam == null) return;
    vExamStatus.setBackgroundColor(viewModel.getStatusColor(exam));
    // The study title view collapses when the view model reports no study title, but its text is
    // still set on the next line.
    tvExamStudyTitle.setVisibility(viewModel.hasStudyTitle(exam) ? View.VISIBLE : View.GONE);
    tvExamStudyTitle.setText(exam.getName());
    tvExamCourse.setText(exam.getCourse());
    // The start and end strings are parsed, then passed to the daily span formatter together with
    // the row's context and the flag true.
    tvExamTime.setText(DailyTimeSpanFormatter.formatDailyTimeSpan(DateUtils.parseDateTime(exam.getStartTime()),
        DateUtils.parseDateTime(exam.getEndTime()), getRoot().getContext(), true));
    // setOnClickListener in the constructor made the row clickable, so this line is what turns
    // clicks off for exams the view model marks as not clickable.
    getRoot().setClickable(viewModel.isItemClickable(exam));
  }
}
