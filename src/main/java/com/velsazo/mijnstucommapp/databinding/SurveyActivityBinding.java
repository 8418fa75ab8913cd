/*
 * Binds the survey screen to a SurveyViewModel: setVariable accepts only BR.viewModel, and bind
 * observes loading in slot 0 and lastQuestion in slot 1. While loading, the progress bar shows and
 * the next button is disabled; on the last question the button reads send instead of next, and a
 * tap calls next either way.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyViewModel;

/** Binding of layout/survey_activity: the question shown, its answer views, and the next (or send) button. */
public class SurveyActivityBinding extends ObservingBinding {
  public final View container;
  public final ProgressBar pbSurvey;
  public final TextView questionText;
  public final FrameLayout questionContainer;
  public final Button btnNextQuestion;
  private SurveyViewModel viewModel;

  public SurveyActivityBinding(DataBindingComponent component, View root) {
    // Two observation slots, matching 0 and 1 in bind.
    super(component, root, 2);
    container = root;
    pbSurvey = root.findViewById(R.id.pbSurvey);
    questionText = root.findViewById(R.id.questionText);
    questionContainer = root.findViewById(R.id.questionContainer);
    btnNextQuestion = root.findViewById(R.id.btnNextQuestion);
    btnNextQuestion.setOnClickListener(v -> {
      if (viewModel != null) viewModel.next();
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (SurveyViewModel) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    pbSurvey.setVisibility(visibleIf(loading));
    // A null loading value counts as not loading, so the button stays enabled.
    btnNextQuestion.setEnabled(!Boolean.TRUE.equals(loading));
    // A null lastQuestion reads as false and keeps the next label.
    btnNextQuestion.setText(Boolean.TRUE.equals(observe(1, viewModel.lastQuestion)) ? R.string.survey_send : R.string.survey_next);
  }
}
