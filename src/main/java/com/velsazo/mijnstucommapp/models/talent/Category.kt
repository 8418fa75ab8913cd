package com.velsazo.mijnstucommapp.models.talent

/** The kinds of talent wizard steps, as the config's categories name them. */
enum class Category {
    JOB, EDUCATION, INTERESTS, LANGUAGE
}
