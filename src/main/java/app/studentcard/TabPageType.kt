package app.studentcard

import com.velsazo.deltion.R

/**
 * The pages of the student card screen, in tab order. Each is shown when its config key (module
 * "person_identification") allows it; placeholderResId is the page's text when it has no data.
 */
enum class TabPageType(val configKey: String, val titleResId: Int, val placeholderResId: Int) {
    STUDENT_CARD("has_student_card", R.string.student_card_tab_card, R.string.fragment_empty_student_card_state_text),
    STUDENT_INFO("has_student_info", R.string.student_card_tab_info, R.string.student_card_info_placeholder),
    STUDENT_INTERNSHIP("has_internship", R.string.student_card_tab_internship, R.string.student_card_internship_placeholder),
    STUDENT_LIBRARY_CARD("has_library_card", R.string.student_card_tab_library, R.string.student_card_library_placeholder)
}
