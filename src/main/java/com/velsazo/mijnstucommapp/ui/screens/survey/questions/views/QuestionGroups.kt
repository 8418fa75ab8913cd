/*
 * Builds the answer views for three question types and writes every change straight into
 * SurveyViewModel.updateAnswer. Choice questions store their answer in the value part, and the
 * open question stores it in the explanation part. Each view starts from the answer already stored
 * (answerOf), so going back to a question shows what was given before.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.questions.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velsazo.mijnstucommapp.models.feedback.FeedbackQuestion
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyViewModel

/** A question with one choice: the chosen option is the answer. */
@SuppressLint("ViewConstructor")
class RadioButtonsGroup(context: Context, val question: FeedbackQuestion, val viewModel: SurveyViewModel) : RadioGroup(context) {
    init {
        // The stored value must equal an option's text exactly for that option to be checked. If
        // none matches, all options stay unchecked.
        val given = viewModel.answerOf(question)?.first
        question.options.orEmpty().forEach { option ->
            addView(RadioButton(context).apply {
                // RadioGroup tracks the checked button by id, so each button needs its own id to
                // make the choices exclusive.
                id = generateViewId()
                text = option
                isChecked = option == given
                // Only the newly checked button writes the answer. The button being unchecked at
                // the same moment is ignored.
                setOnCheckedChangeListener { _, checked -> if (checked) viewModel.updateAnswer(question, rating = option) }
            })
        }
    }
}

/** A question with several choices: the checked options, joined by ";", are the answer. */
@SuppressLint("ViewConstructor")
class CheckboxGroup(context: Context, val question: FeedbackQuestion, val viewModel: SurveyViewModel) : LinearLayout(context) {
    private val checked = LinkedHashSet<String>()

    init {
        orientation = VERTICAL
        // For example, a stored "A;C" restores {A, C}. Empty pieces are dropped, so "" restores
        // nothing.
        viewModel.answerOf(question)?.first?.split(";")?.filter { it.isNotEmpty() }?.let { checked.addAll(it) }
        question.options.orEmpty().forEach { option ->
            addView(CheckBox(context).apply {
                text = option
                // The restored state is set before the listener is attached, so it is not written
                // back as a new answer.
                isChecked = option in checked
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) checked.add(option) else checked.remove(option)
                    // The answer follows option order, not click order. With options A, B, C,
                    // checking C and then A gives "A;C". Unchecking everything gives "", which
                    // replaces the old value.
                    val ordered = question.options.orEmpty().filter { it in checked }
                    viewModel.updateAnswer(question, rating = ordered.joinToString(";"))
                }
            })
        }
    }
}

/** A question answered in the user's own words: the text is the explanation. */
@SuppressLint("ViewConstructor")
class OpenQuestionGroup(context: Context, val question: FeedbackQuestion, val viewModel: SurveyViewModel) : LinearLayout(context) {
    init {
        addView(EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 3
            // The stored text is restored before the watcher is added, so restoring does not call
            // updateAnswer.
            setText(viewModel.answerOf(question)?.second)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each edit stores the whole text. Clearing the field stores "", which
                    // replaces the earlier explanation.
                    viewModel.updateAnswer(question, explanation = s.toString())
                }
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
