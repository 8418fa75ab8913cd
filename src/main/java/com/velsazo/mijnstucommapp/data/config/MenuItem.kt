/*
 * Lists the menu entries that config can name, each pairing a drawable icon with a navigation
 * destination id. getItem turns a config name into an entry without regard to case, and logs any
 * unknown name before returning UNKNOWN.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.Logger
import java.util.Locale

/**
 * Both parameters default to 0 when an entry omits them, but every entry listed here passes both.
 */
enum class MenuItem(val icon: Int = 0, val navDestination: Int = 0) {
    ABSENCE(R.drawable.ic_absence, R.id.Absence),
    ATTENDANCE(R.drawable.ic_attendance, R.id.Attendance),
    BUDDY(R.drawable.ic_buddy, R.id.Buddy),
    BUDDY_PROFILE(R.drawable.ic_person, R.id.BuddyProfile),
    CAMPUS(R.drawable.ic_building_location, R.id.Campus),
    CHECK_IN(R.drawable.ic_attendance, R.id.CheckIn),
    CONTACTS(R.drawable.ic_contacts, R.id.Contacts),
    CUSTOMER_DYNAMIC_CONTENT(R.drawable.ic_dynamic_content, R.id
        .CustomerDynamicContent),
    DASHBOARD(R.drawable.ic_dashboard, R.id.Dashboard),
    EDUCATION(R.drawable.ic_dynamic_content, R.id
        .EducationDynamicContent),
    ENROLLMENT_PROGRESS(R.drawable.ic_enrollment_progress, R.id.EnrollmentProgress),
    EVENT_CALENDAR(R.drawable.ic_event_calendar, R.id.EventCalendar),
    EXAM_REGISTRATION(R.drawable.ic_exam_registration, R.id.ExamRegistration),
    /**
     * EXTERNAL_ACCESS and STAFFMEMBERS share the Staffmembers destination but use different icons.
     */
    EXTERNAL_ACCESS(R.drawable.ic_staffmembers, R.id.Staffmembers),
    FAQ(R.drawable.ic_faq, R.id.FAQ),
    /**
     * FEEDBACK and SURVEY both lead to the Survey destination.
     */
    FEEDBACK(R.drawable.ic_question, R.id.Survey),
    LOCATIONS(R.drawable.ic_location, R.id.Locations),
    LOGIN(R.drawable.ic_login, R.id.Login),
    /**
     * MAILTO and WEB_MAIL carry -1 instead of a destination id.
     */
    MAILTO(R.drawable.ic_mail, -1),
    MORE_MENU(R.drawable.ic_more_menu, R.id.More),
    NEWS(R.drawable.ic_news, R.id.News),
    NOTIFICATION_CENTER(R.drawable.ic_notification_center, R.id.NotificationCenter),
    PERSON_IDENTIFICATION(R.drawable.ic_person_identification, R.id.PersonIdentification),
    PRESENCE_REGISTRATION(R.drawable.ic_presence_registration, R.id.PresenceRegistration),
    RESULTS(R.drawable.ic_results, R.id.Results),
    SETTINGS_MENU(R.drawable.ic_settings, R.id.Settings),
    STAFFMEMBERS(R.drawable.ic_lecturer, R.id.Staffmembers),
    STUDENT_SUPPORT(R.drawable.ic_student_support, R.id.TorvaLin),
    STUDY_PROGRESS(R.drawable.ic_study_progress, R.id.StudyProgress),
    SURVEY(R.drawable.ic_exam_registration, R.id.Survey),
    TALENT(R.drawable.ic_talent, R.id.Talent),
    JOBS(R.drawable.ic_talent, R.id.Jobs),
    TIMETABLE(R.drawable.ic_timetable, R.id.TimetableNew),
    /**
     * UNKNOWN is the value getItem returns for unrecognised names, and it navigates to Dashboard.
     */
    UNKNOWN(R.drawable.ic_close, R.id.Dashboard),
    WEB_MAIL(R.drawable.ic_mail, -1);

    companion object {
        @JvmStatic
        fun getItem(name: String): MenuItem {
            return try {
                MenuItem.valueOf(name.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                Logger.logError("MenuItem.getItem(name) has received an unknown name, is the config module valid and added " + "in the MenuItem enum? Inspection required!", e)
                UNKNOWN
            }

        }
    }
}
