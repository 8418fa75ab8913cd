/*
 * Lists the statuses a support request can take, each with a short title, a longer description and
 * the name of a colour. Unlike the two string ids, colorKey is a plain string rather than a
 * resource id. @JvmField exposes titleRes and descriptionRes to Java as public fields instead of
 * getters.
 */
package app.support

import androidx.annotation.StringRes

import com.velsazo.deltion.R

enum class SupportStatus(
	@JvmField @StringRes val titleRes: Int,
	@JvmField @StringRes val descriptionRes: Int,
	val colorKey: String
) {
	OPEN(
		R.string.student_support_detail_status_open,
		R.string.student_support_detail_status_open_long_description,
		"status_open_color"
	),
	IN_PROGRESS(
		R.string.student_support_detail_status_in_progress,
		R.string.student_support_detail_status_in_progress_long_description,
		"status_in_progress_color"
	),
	CLOSED(
		R.string.student_support_detail_status_closed,
		R.string.student_support_detail_status_closed_long_description,
		"status_closed_color"
	),
	/**
	 * UNKNOWN has its own title, description and colour key, so it can be shown the same way as
	 * any other status.
	 */
	UNKNOWN(
		R.string.student_support_detail_status_unknown,
		R.string.student_support_detail_status_unknown_long_description,
		"status_unknown_color"
	),
	INPUT_NEEDED_REPORTER(
		R.string.student_support_detail_status_input_needed_reporter,
		R.string.student_support_detail_status_input_needed_reporter_long_description,
		"status_input_needed_reporter_color"
	),
	INPUT_NEEDED_EXTERNAL(
		R.string.student_support_detail_status_input_needed_external,
		R.string.student_support_detail_status_input_needed_external_long_description,
		"status_input_needed_external_color"
	),
	INPUT_RECEIVED(
		R.string.student_support_detail_status_input_received,
		R.string.student_support_detail_status_input_received_long_description,
		"status_input_received_color"
	)
}
