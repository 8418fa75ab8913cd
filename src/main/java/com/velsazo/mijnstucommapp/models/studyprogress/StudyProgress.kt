package com.velsazo.mijnstucommapp.models.studyprogress

import java.io.Serializable

/** Progress of the student in one programme: points against the minimum and the average result. */
data class StudyProgress(
    val id: String? = null,
    val longName: String? = null,
    val study: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val title: String? = null,
    val points: String? = null,
    val minimumPoints: String? = null,
    val averageResult: String? = null,
) : Serializable

/** The components of one programme. */
data class StudyProgramWrapper(val components: List<StudyProgram>? = null) : Serializable

/** One component of a programme: its title, the completed fraction ("0.75") and its courses. */
data class StudyProgram(
    val title: String? = null,
    val completed: String? = null,
    val courses: List<Course>? = null,
) : Serializable

/** A course of a component, with its points and result; studyExamDisplay "percentage" shows the result as a percentage. */
data class Course(
    val name: String? = null,
    val code: String? = null,
    val points: String? = null,
    val result: String? = null,
    val studyExamDisplay: String? = null,
) : Serializable
