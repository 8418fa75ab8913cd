package com.velsazo.mijnstucommapp.models.talent

import java.io.Serializable

/** One step of the talent questionnaire: its question, answer type ("single_choice", "multiple_choice", "interests", "map") and possible answers. */
data class Step(
    val currentStepId: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val answerType: String? = null,
    val categoryName: String? = null,
    val possibleAnswers: List<Answer>? = null
) : Serializable
