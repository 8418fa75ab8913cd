package com.velsazo.mijnstucommapp.models.feedback

/**
 * One question of a survey: its text, its type as the backend names it ("radio", "checkbox",
 * "stars", "open") and, for choice questions, its options.
 */
data class FeedbackQuestion(
    val id: String = "",
    val questionText: String? = null,
    val questionType: String? = null,
    val options: List<String>? = null
)

/** A survey with its questions, one shown at a time. */
data class FeedbackSurvey(
    val id: String = "",
    val title: String? = null,
    val questions: List<FeedbackQuestion> = emptyList()
)

enum class QuestionTypes { RADIO_BUTTONS, CHECKBOX, STARS, OPEN_QUESTION, UNDEFINED_TYPE }

fun FeedbackQuestion.getQuestionType(): QuestionTypes = when (questionType?.lowercase()) {
    "radio" -> QuestionTypes.RADIO_BUTTONS
    "checkbox" -> QuestionTypes.CHECKBOX
    "stars" -> QuestionTypes.STARS
    "open" -> QuestionTypes.OPEN_QUESTION
    else -> QuestionTypes.UNDEFINED_TYPE
}
