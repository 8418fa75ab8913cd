package results

/** Properties of a result that a list item can show, as named in the config. */
enum class ResultItemProperty { SHORT_NAME, COURSE_CODE, MUTATION_DATE, TYPE }
