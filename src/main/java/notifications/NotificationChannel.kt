/*
 * Maps each numeric notification code to its channel resources and the in-app screen it opens.
 * Each entry carries a code, a section key, a navigation destination id, and string resources for
 * the channel id and display name. The companion searches all entries linearly by code. fromCode
 * falls back to DEFAULT for an unknown code, while getScreenIdForCode returns null.
 */
package notifications

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.velsazo.deltion.R

enum class NotificationChannel(
  val code: Int,
  val channelKey: String,
  @IdRes val screenId: Int,
  @StringRes val channelIdRes: Int,
  @StringRes val channelNameRes: Int,
) {
  /**
   * Code 0 is also what fromCode returns for any code that matches no entry.
   */
  DEFAULT(
    code = 0,
    channelKey = "notification_center",
    screenId = R.id.NotificationCenter,
    channelIdRes = R.string.default_notification_channel_id,
    channelNameRes = R.string.notification_channel_default,
  ),
  LECTURER_ABSENCE(
    code = 1,
    channelKey = "staffmembers",
    screenId = R.id.Staffmembers,
    channelIdRes = R.string.lecturer_absence_notification_channel_id,
    channelNameRes = R.string.notification_channel_lecturer_absence,
  ),
  /**
   * Shares DEFAULT's key and screen; only its channel id and name resources differ.
   */
  ANNOUNCEMENT(
    code = 2,
    channelKey = "notification_center",
    screenId = R.id.NotificationCenter,
    channelIdRes = R.string.announcement_notification_channel_id,
    channelNameRes = R.string.notification_channel_announcement,
  ),
  STUDY_RESULT(
    code = 3,
    channelKey = "results",
    screenId = R.id.Results,
    channelIdRes = R.string.study_result_notification_channel_id,
    channelNameRes = R.string.notification_channel_study_result,
  ),
  TIMETABLE(
    code = 4,
    channelKey = "timetable",
    screenId = R.id.TimetableNew,
    channelIdRes = R.string.timetable_notification_channel_id,
    channelNameRes = R.string.notification_channel_timetable,
  ),
  NEWS(
    code = 5,
    channelKey = "news",
    screenId = R.id.News,
    channelIdRes = R.string.news_notification_channel_id,
    channelNameRes = R.string.notification_channel_news,
  ),
  /**
   * channelKey is not unique: "results", "dashboard" and "notification_center" each appear on two
   * entries, so a key cannot identify a single entry.
   */
  STUDY_RESULT_ASSIGNMENT(
    code = 6,
    channelKey = "results",
    screenId = R.id.Results,
    channelIdRes = R.string.study_result_assignment_notification_channel_id,
    channelNameRes = R.string.notification_channel_study_result_assignment,
  ),
  BLACKBOARD(
    code = 7,
    channelKey = "dashboard",
    screenId = R.id.Dashboard,
    channelIdRes = R.string.blackboard_notification_channel_id,
    channelNameRes = R.string.notification_channel_blackboard,
  ),
  EVENT_CALENDAR(
    code = 8,
    channelKey = "event_calendar",
    screenId = R.id.EventCalendar,
    channelIdRes = R.string.event_calendar_notification_channel_id,
    channelNameRes = R.string.notification_channel_event_calendar,
  ),
  /**
   * Code 9 has no entry, so fromCode(9) returns DEFAULT and getScreenIdForCode(9) returns null.
   * This entry shares BLACKBOARD's "dashboard" key but opens a different screen.
   */
  SURVEY(
    code = 10,
    channelKey = "dashboard",
    screenId = R.id.Survey,
    channelIdRes = R.string.survey_notification_channel_id,
    channelNameRes = R.string.notification_channel_survey,
  ),
  CHECK_IN_REMINDER(
    code = 11,
    channelKey = "check_in",
    screenId = R.id.CheckIn,
    channelIdRes = R.string.check_in_reminder_notification_channel_id,
    channelNameRes = R.string.notification_channel_check_in_reminder,
  ),
  EXAM_REGISTRATION(
    code = 12,
    channelKey = "exam_registration",
    screenId = R.id.ExamRegistration,
    channelIdRes = R.string.exam_registration_notification_channel_id,
    channelNameRes = R.string.notification_channel_exam_registration,
  ),
  TALENT_FEATURE(
    code = 13,
    channelKey = "talent",
    screenId = R.id.TalentStart,
    channelIdRes = R.string.talent_feature_notification_channel_id,
    channelNameRes = R.string.notification_channel_talent_feature,
  ),
  ;

  companion object {
    /**
     * Builds a new array from entries on every call.
     */
    fun getChannels() = entries.toTypedArray()

    @IdRes
    fun getScreenIdForCode(code: Int): Int? {
      return getChannels().firstOrNull { it.code == code }?.screenId
    }

    /**
     * Codes are unique, so the first match is the only match.
     */
    fun fromCode(code: Int): NotificationChannel {
      return getChannels().firstOrNull { it.code == code } ?: DEFAULT
    }
  }
}
