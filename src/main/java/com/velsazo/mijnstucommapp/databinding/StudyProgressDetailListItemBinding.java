/*
 * Shows one course row of the detail screen. setViewModel and setCourse (or setVariable with 62
 * and 24) store their value and invalidate, and bind fills name, points and result once both are
 * set. The result is a dash when missing, a whole percentage for percentage-type exams, otherwise
 * a formatted mark tinted by the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;

/** Binding of layout/study_progress_detail_list_item: a course, its points and its result (mark or percentage). */
public class StudyProgressDetailListItemBinding extends ObservingBinding {
  public final TextView tvCourseName;
  public final TextView tvCoursePoints;
  public final TextView tvCourseResult;
  /**
   * The layout's own result colours, captured once so bind can undo a mark colour.
   */
  private final ColorStateList defaultResultColors;
  private StudyProgressDetailViewModel viewModel;
  private Course course;

  public StudyProgressDetailListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvCourseName = root.findViewById(R.id.tvCourseName);
    tvCoursePoints = root.findViewById(R.id.tvCoursePoints);
    tvCourseResult = root.findViewById(R.id.tvCourseResult);
    defaultResultColors = tvCourseResult.getTextColors();
    setRootTag(root);
    invalidateAll();
  }

  public static StudyProgressDetailListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.study_progress_detail_list_item, parent, attach);
  }

  public void setViewModel(StudyProgressDetailViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public void setCourse(Course course) {
    this.course = course;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) setViewModel((StudyProgressDetailViewModel) variable);
    else if (variableId == 24) setCourse((Course) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // Nothing is drawn until both the view model and the course are set.
    if (viewModel == null || course == null) return;
    tvCourseName.setText(course.getName());
    // Missing points show as empty text.
    tvCoursePoints.setText(course.getPoints() == null ? "" : viewModel.getFormatDecimal(course.getPoints()));
    String result = course.getResult();
    // Reset first because only the mark branch sets a colour; without it a colour from an earlier
    // course would remain when this binding shows one with a dash or a percentage.
    tvCourseResult.setTextColor(defaultResultColors);
    if (result == null || result.isEmpty()) {
      tvCourseResult.setText("-");
    } else if (viewModel.isPercentageType(course.getStudyExamDisplay())) {
      tvCourseResult.setText(viewModel.toPercentInt(result) + "%");
    } else {
      tvCourseResult.setText(viewModel.getFormatResult(result));
      tvCourseResult.setTextColor(viewModel.getMarkColor(result));
    }
  }
}
