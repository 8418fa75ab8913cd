/*
 * Maps each kind of login failure to the string resources of its dialog: title, message, a string
 * substituted into both, and the close button label. Every property resolves its resources on each
 * read instead of caching them.
 */
package app.login

import androidx.annotation.StringRes

import com.velsazo.deltion.R

import app.util.ResourceUtils

enum class LoginErrorType(
	private val titleRes: Int,
	private val messageRes: Int,
	@param:StringRes private val usernameRes: Int,
	@param:StringRes private val closeButtonRes: Int
) {
	STUDENT(
		R.string.dialog_login_title,
		R.string.dialog_login_message,
		R.string.username,
		R.string.dialog_close
	),
	EXTERNAL_USER(
		R.string.dialog_parent_login_title,
		R.string.dialog_parent_login_message,
		R.string.username,
		R.string.dialog_close
	),
	LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED(
		R.string.dialog_external_user_login_not_allowed_title,
		R.string.dialog_external_user_login_not_allowed_message,
		R.string.username,
		R.string.dialog_close
	),
	HTTP_5XX_ERROR(
		R.string.dialog_http_5xx_login_title,
		R.string.dialog_http_5xx_login_message,
		R.string.username,
		R.string.dialog_close
	),
	GENERAL_ERROR(
		R.string.dialog_login_title_general_error_message,
		R.string.dialog_login_general_error_message,
		R.string.empty,
		R.string.dialog_close
	);
	
	val closeButtonText: String
		get() = ResourceUtils.getString(closeButtonRes)
		
	/**
	 * String.format fills the message's placeholders with the resolved username string;
	 * GENERAL_ERROR substitutes R.string.empty instead of R.string.username.
	 */
	val message: String
		get() = String.format(ResourceUtils.getString(messageRes), ResourceUtils.getString(usernameRes))
		
	val title: String
		get() = String.format(ResourceUtils.getString(titleRes), ResourceUtils.getString(usernameRes))
}
