package com.velsazo.mijnstucommapp.models.examregistration

import java.io.Serializable

/** An exam the student can register for, with its registration status. */
data class ExamRegistration(
    val id: String? = null,
    val name: String? = null,
    val course: String? = null,
    val code: String? = null,
    val period: String? = null,
    val attempt: Int = 0,
    val startTime: String = "",
    val endTime: String = "",
    val endDateRegistration: String? = null,
    val notes: String? = null,
    val location: String? = null,
    val reason: String = "",
    val deregistrationable: Boolean = false,
    val status: ExamStatus? = null,
) : Serializable

/** Registration status: 0 none, 1 unable to register, 2 open, 3 registered, 4/5 pending (de)registration. */
data class ExamStatus(val code: Int = 0) : Serializable

/** The exams of one period. */
data class ExamGroup(val group: String = "", val exams: List<ExamRegistration> = emptyList()) : Serializable
