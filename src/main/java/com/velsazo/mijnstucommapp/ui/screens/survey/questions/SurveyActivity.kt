/*
 * Shows a survey one question at a time. The survey id comes from the "survey_id" intent extra,
 * and the default survey loads when the extra is absent. Each question emitted by
 * viewModel.surveys replaces the previous question view with a group built for its type, and each
 * group receives the view model. Back presses and screen tracking are routed through the view
 * model.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.questions

import android.os.Bundle
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.SurveyActivityBinding
import com.velsazo.mijnstucommapp.models.feedback.QuestionTypes
import com.velsazo.mijnstucommapp.models.feedback.getQuestionType
import app.ui.base.BaseNavActivity
import com.velsazo.mijnstucommapp.ui.base.collectLifecycleFlow
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.views.CheckboxGroup
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.views.OpenQuestionGroup
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.views.RadioButtonsGroup
import survey.questions.StarsReviewViewGroup
import app.util.Logger
import com.velsazo.mijnstucommapp.util.setupTouchToHideKeyboard

class SurveyActivity : BaseNavActivity<SurveyActivityBinding, SurveyViewModel>()
{
    override fun getLayoutId(): Int
    {
        return R.layout.survey_activity
    }

    override fun onResume()
    {
        super.onResume()
        viewModel.trackScreen(localClassName, "SurveyDetail")
    }

    override fun onBackPressed()
    {
        // super is not called, so the activity's default back handling never runs and navigation
        // is left to the view model.
        viewModel.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Load the survey given in the intent, or the default one
        val surveyId = intent.extras?.getString("survey_id")
        // surveyId is null both when there are no extras and when the key is missing.
        if (surveyId == null) viewModel.loadDefaultSurvey()
        else viewModel.loadSurvey(surveyId)

        // Setup layout
        binding.container.setupTouchToHideKeyboard(this)

        // Show each question as it arrives
        collectLifecycleFlow(viewModel.surveys) { question ->
            question ?: return@collectLifecycleFlow

            binding.questionText.text = question.questionText
            // Clearing first keeps at most one question view in the container.
            binding.questionContainer.removeAllViews()

            val questionView = when (question.getQuestionType()) {
                QuestionTypes.RADIO_BUTTONS -> RadioButtonsGroup(this@SurveyActivity, question = question, viewModel = viewModel)
                QuestionTypes.CHECKBOX -> CheckboxGroup(this@SurveyActivity, question = question, viewModel = viewModel)
                QuestionTypes.STARS -> StarsReviewViewGroup(this@SurveyActivity, question = question, viewModel = viewModel)
                QuestionTypes.OPEN_QUESTION -> OpenQuestionGroup(this@SurveyActivity, question = question, viewModel = viewModel)
                // An unrecognised type is logged with an attached IllegalStateException and yields
                // no view, so the new question text appears over an empty container.
                QuestionTypes.UNDEFINED_TYPE -> {
                    "Unable to figure out what question type to create. This should never happen! Type=${question.questionType}".let { error -> Logger.error(error, IllegalStateException(error)) }
                    null
                }
            }

            if (questionView != null) {
                binding.questionContainer.addView(questionView)
            }
        }
    }
}
