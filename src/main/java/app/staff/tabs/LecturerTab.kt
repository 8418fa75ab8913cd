/*
 * Staff member tabs, each pairing a title string with the placeholder shown when its list is
 * empty.
 */
package app.staff.tabs

import com.velsazo.deltion.R

enum class LecturerTab(val titleRes: Int, val placeholderRes: Int) {
    ABSENT(R.string.staffmembers_tab_absent, R.string.staffmembers_placeholder_no_absent_lecturers_data),
    INFO(R.string.staffmembers_tab_info, R.string.staffmembers_placeholder_no_lecturers_data)
}
