/*
 * Renders one programme card of the overview list. setViewModel and setItem (or setVariable with
 * 62 and 24) store and invalidate, and bind fills the texts and three optional pies once both are
 * set. Achieved and minimum points are parsed once and feed both the percentage pie and the points
 * pie. Each of those two shows with its label only when the item has points data and the view
 * model enables that chart, while the average pie follows whether the average text is non-empty.
 * The detail button makes this card's programme the dropdown choice, then opens the detail.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.util.NumberParser;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.common.ContentDescriptionType;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressPieChart;

/** Binding of layout/study_progress_program_card: a programme's texts, its three pies and the detail button. */
public class StudyProgressProgramCardBinding extends ObservingBinding {
  public final TextView tvProgrammeTitle;
  public final TextView tvProgrammeSubtitle;
  public final TextView tvProgrammeDescription;
  public final StudyProgressPieChart piePercentage;
  public final StudyProgressPieChart piePoints;
  public final StudyProgressPieChart pieAverage;
  public final TextView tvPercentage;
  public final TextView tvPoints;
  public final TextView tvAverage;
  public final Button btnProgrammeDetail;
  private StudyProgressOverviewViewModel viewModel;
  private StudyProgress item;

  public StudyProgressProgramCardBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvProgrammeTitle = root.findViewById(R.id.tvProgrammeTitle);
    tvProgrammeSubtitle = root.findViewById(R.id.tvProgrammeSubtitle);
    tvProgrammeDescription = root.findViewById(R.id.tvProgrammeDescription);
    piePercentage = root.findViewById(R.id.piePercentage);
    piePoints = root.findViewById(R.id.piePoints);
    pieAverage = root.findViewById(R.id.pieAverage);
    tvPercentage = root.findViewById(R.id.tvPercentage);
    tvPoints = root.findViewById(R.id.tvPoints);
    tvAverage = root.findViewById(R.id.tvAverage);
    btnProgrammeDetail = root.findViewById(R.id.btnProgrammeDetail);
    // Ignored until both the view model and the item are bound; the dropdown choice is set before
    // openProgrammeDetail is called.
    btnProgrammeDetail.setOnClickListener(v -> {
      if (viewModel == null || item == null) return;
      viewModel.selectDropdownProgramme(item);
      viewModel.openProgrammeDetail();
    });
    setRootTag(root);
    invalidateAll();
  }

  public static StudyProgressProgramCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.study_progress_program_card, parent, attach);
  }

  public void setViewModel(StudyProgressOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public void setItem(StudyProgress item) {
    this.item = item;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) setViewModel((StudyProgressOverviewViewModel) variable);
    else if (variableId == 24) setItem((StudyProgress) variable);
    else return false;
    return true;
  }

  /**
   * Parses a numeric string for the pies; when the parser yields null, 0 is used, so a missing
   * minimum gives necessary 0.
   */
  private static float number(String text) {
    Float value = NumberParser.parseFloat(text);
    return value == null ? 0f : value;
  }

  @Override
  protected void bind() {
    if (viewModel == null || item == null) return;
    tvProgrammeTitle.setText(item.getTitle());
    tvProgrammeSubtitle.setText(item.getSubtitle());
    tvProgrammeDescription.setText(item.getDescription());
    boolean points = viewModel.hasPointsData(item);
    // Parsed once and passed to both the percentage and the points pie.
    float achieved = number(item.getPoints());
    float necessary = number(item.getMinimumPoints());
    boolean showPercentage = points && viewModel.showsProgressPercentageChart();
    piePercentage.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
    tvPercentage.setVisibility(showPercentage ? View.VISIBLE : View.GONE);
    if (showPercentage) piePercentage.setProgressPercentage(achieved, necessary);
    // Texts and accessibility descriptions are set even when the pie is hidden.
    tvPercentage.setText(viewModel.getAccomplishedPercentageText(item));
    tvPercentage.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.ACCOMPLISHED_PERCENTAGE));
    boolean showPoints = points && viewModel.showsStudyProgressChart();
    piePoints.setVisibility(showPoints ? View.VISIBLE : View.GONE);
    tvPoints.setVisibility(showPoints ? View.VISIBLE : View.GONE);
    if (showPoints) piePoints.setStudyPointsProgress(achieved, necessary);
    tvPoints.setText(viewModel.getPointsText(item));
    tvPoints.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.ACHIEVED_ECS));
    String average = viewModel.getAverageResultText(item);
    // The average text must be non-null; an empty string hides the pie and its label, and only a
    // non-empty one makes the pie read the parsed average result.
    pieAverage.setVisibility(average.isEmpty() ? View.GONE : View.VISIBLE);
    tvAverage.setVisibility(average.isEmpty() ? View.GONE : View.VISIBLE);
    if (!average.isEmpty()) pieAverage.setStudyProgressAverage(number(item.getAverageResult()));
    tvAverage.setText(average);
    tvAverage.setContentDescription(viewModel.getContentDescription(item, ContentDescriptionType.AVERAGE_RESULT));
  }
}
