package com.velsazo.mijnstucommapp.models.survey

/** A survey the user is asked to answer, with the pop-up that announces it. */
data class Survey(
    val id: String = "",
    var state: SurveyState = SurveyState.OPEN,
    val isRequired: Boolean = false,
    val popupTitle: String = "",
    val popupDescription: String = "",
    val title: String = ""
)

enum class SurveyState { OPEN, SKIPPED, COMPLETED }
