package com.velsazo.mijnstucommapp.models.talent

import java.io.Serializable

/**
 * One answer of a talent wizard step. The wizard writes the step's answer type and category onto
 * the first answer of a submitted selection.
 */
data class Answer(
    var title: String? = null,
    val id: Int = 0,
    var category: String? = null,
    var answerType: String? = null
) : Serializable
