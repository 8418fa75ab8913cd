package com.velsazo.mijnstucommapp.models.survey

/** A survey the user is asked to answer, with the pop-up that announces it. */
data class Survey(
    val id: Int = 0,
    var state: SurveyState = SurveyState.OPEN,
    val isRequired: Boolean = false,
    val popupTitle: String = "",
    val popupDescription: String = ""
)

enum class SurveyState { OPEN, SKIPPED, COMPLETED }
