/*
 * Maps layout resource ids to the binding objects for their views. A static SparseIntArray turns
 * each R.layout id into a dense internal id from 1 to 216, numbered in the alphabetical order of
 * the layout names. getDataBinder looks up that id, requires the root view to carry a tag, and
 * passes the call to one of five switch methods chosen by (id - 1) / 50. Each switch method
 * compares the tag with the one string its layout accepts, then either builds the matching binding
 * class or throws IllegalArgumentException. The multi-view overload, the BR-name lookup and the
 * tag-to-layout lookup build nothing and end in null or 0, and collectDependencies returns one
 * further mapper from the androidx base adapters package.
 */
package com.velsazo.mijnstucommapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.deltion.R;

import java.util.ArrayList;
import java.util.List;

import com.velsazo.mijnstucommapp.databinding.AbsenceFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginDemoBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginExternalBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginLdapBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginSsoBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityPasscodeBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityTimetableSettingsBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityWebviewBinding;
import com.velsazo.mijnstucommapp.databinding.AttendanceFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.AttendanceListItemRecentAbsenceBinding;
import com.velsazo.mijnstucommapp.databinding.AttendanceProgressBarBinding;
import com.velsazo.mijnstucommapp.databinding.BetaTesterActivityBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyBeginnerOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyProfileFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.BuddySelectionOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyStartFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapFloorsDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewSubListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderFullScreenBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderFullScreenNoMarginBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderTorvaLinBinding;
import com.velsazo.mijnstucommapp.databinding.CheckInListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CheckInOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding;
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CustomHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardDeprecatedNotificationCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardItemLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressStatusActionListItemBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerCardItemBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardListItemBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardUpdateNotificationCardBinding;
import com.velsazo.mijnstucommapp.databinding.DeprecatedOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.DisclaimerFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.DropdownCardBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentDropdownDialogItemBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.DynamicContentFragmentHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemImageBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemTextBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemUrlBinding;
import com.velsazo.mijnstucommapp.databinding.EventsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.EventsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.EventsOverviewItemBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationListItemOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationOverviewListHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.FaqFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.FaqListItemBinding;
import com.velsazo.mijnstucommapp.databinding.FeaturedJobsItemBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityAddPersonBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityAddPersonLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionFragmentEditPersonBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionFragmentOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionImageViewLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionPersonFollowingItemBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionTitleItemBinding;
import com.velsazo.mijnstucommapp.databinding.ForcedUpdateOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentNotificationsSettingsItemBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentResultsListItemBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentSurveyOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentWalkthroughSlideMvvmBinding;
import com.velsazo.mijnstucommapp.databinding.FullscreenImageActivityBinding;
import com.velsazo.mijnstucommapp.databinding.FullscreenOverlayFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ItemGenericDetailBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailContactMeActivityBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailContactMeMailBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailContactMePhoneBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailContactMeWhatsappBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailTabCompanyInfoBinding;
import com.velsazo.mijnstucommapp.databinding.JobsDetailTabJobInfoBinding;
import com.velsazo.mijnstucommapp.databinding.JobsFilterActivityBinding;
import com.velsazo.mijnstucommapp.databinding.JobsLocationActivityBinding;
import com.velsazo.mijnstucommapp.databinding.JobsLocationItemBinding;
import com.velsazo.mijnstucommapp.databinding.JobsOverviewFeaturedJobsRecyclerBinding;
import com.velsazo.mijnstucommapp.databinding.JobsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.JobsOverviewJobsCardBinding;
import com.velsazo.mijnstucommapp.databinding.JobsOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerInfoListItemBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewCardSearchTabsBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewListHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.LoginActivityBinding;
import com.velsazo.mijnstucommapp.databinding.MainActivityBinding;
import com.velsazo.mijnstucommapp.databinding.MenuMoreListItemBinding;
import com.velsazo.mijnstucommapp.databinding.ModalDialogFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.MoreMenuFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.MyBuddyFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsOverviewItemBinding;
import com.velsazo.mijnstucommapp.databinding.NoConfigOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.NoInternetMessageBinding;
import com.velsazo.mijnstucommapp.databinding.NoInternetOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationSettingsFragmentOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.ObsoleteOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.PageIndicatorStudentCardBinding;
import com.velsazo.mijnstucommapp.databinding.PageProgressBarBinding;
import com.velsazo.mijnstucommapp.databinding.PasscodeActivityBinding;
import com.velsazo.mijnstucommapp.databinding.PasscodeFragmentSettingsBinding;
import com.velsazo.mijnstucommapp.databinding.PresenceRegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.PrivacyFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.QrCodeScannerActivityBinding;
import com.velsazo.mijnstucommapp.databinding.QrCodeScannerRegisterOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.RadioButtonAnswerItemBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationDropdownDialogItemBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentItemBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationItemEmptyCardBinding;
import com.velsazo.mijnstucommapp.databinding.ResultFragmentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.ResultsCardSearchTabsBinding;
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewListHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding;
import com.velsazo.mijnstucommapp.databinding.SettingThemeTypeDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.SettingsFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionCardBinding;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionRowBinding;
import com.velsazo.mijnstucommapp.databinding.SplashActivityBinding;
import com.velsazo.mijnstucommapp.databinding.SsoActivityBinding;
import com.velsazo.mijnstucommapp.databinding.StatusMessageFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardContainerFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesCardBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesListFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentLibraryCardFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinDetailFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.TorvaLinIssueReportOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewAskQuestionsCardBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewHeaderItemBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewQuestionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinReportIssueActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinReportIssueDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TorvaLinReportIssueFormBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemHeaderRowBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemRowBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressProgramCardBinding;
import com.velsazo.mijnstucommapp.databinding.StudyprogressDetailDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudyprogressDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.SurveyActivityBinding;
import com.velsazo.mijnstucommapp.databinding.SurveyOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailContactMeActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailContactMeMailBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailContactMePhoneBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailContactMeWhatsappBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailSubviewTabCompanyBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailSubviewTabFunctionBinding;
import com.velsazo.mijnstucommapp.databinding.TalentLocationRadiusCircleBinding;
import com.velsazo.mijnstucommapp.databinding.TalentOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TalentStartFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepLocationBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepMultipleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentInterestsBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentLocationBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentMultipleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentPreferencesBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentSingleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepInterestSelectedBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepListItemInterestBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableCardEventItemLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableCardTransparentHeaderOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableEventCardLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableEventDetailLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableMonthViewBinding2;
import com.velsazo.mijnstucommapp.databinding.TimetableNewDayHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewEventNewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewRowItemViewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableRowViewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSettingsFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionDetailItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchSearchCardBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchTimetableOptionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardResultItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionsSearchDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionsSearchFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.WalkThroughActivityBinding;
import com.velsazo.mijnstucommapp.databinding.WhatsNewActivityBinding;
import com.velsazo.mijnstucommapp.databinding.WhatsNewListItemBinding;

/**
 * Holds no instance state. The id constants and the lookup table are static and are filled once in
 * the static initializer, so every instance gives the same answers. The internal ids rise with the
 * alphabetical order of the layout names, from absence_fragment at 1 to whats_new_list_item at
 * 216, and that order decides which of the five switch methods owns each id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "not a layout of this mapper", so a constant with value 0 could
   * never be dispatched to a case.
   */
  private static final int LAYOUT_ABSENCEFRAGMENT = 1;

  /**
   * Each constant name is its layout name upper-cased with the underscores dropped, so
   * activity_login_demo becomes ACTIVITYLOGINDEMO. The tag strings and error messages in the
   * switch methods keep the underscores.
   */
  private static final int LAYOUT_ACTIVITYLOGINDEMO = 2;

  /**
   * (3 - 1) / 50 = 0, so id 3 goes to internalGetViewDataBinding0. The same holds for every id
   * from 1 to 50.
   */
  private static final int LAYOUT_ACTIVITYLOGINEXTERNAL = 3;

  /**
   * Because ids follow alphabetical order, activity_login_ldap (4) sits between
   * activity_login_external (3) and activity_login_sso (5).
   */
  private static final int LAYOUT_ACTIVITYLOGINLDAP = 4;

  /**
   * The root view must carry the tag layout/activity_login_sso_0. sso_activity, at 143, is a
   * different layout with its own tag and its own binding class.
   */
  private static final int LAYOUT_ACTIVITYLOGINSSO = 5;

  /**
   * activity_passcode (6) and passcode_activity (118) are separate layouts with separate ids and
   * separate binding classes. Only the tag on the root view tells their roots apart.
   */
  private static final int LAYOUT_ACTIVITYPASSCODE = 6;

  /**
   * activity_timetable_settings (7) is distinct from timetable_settings_fragment (202). The latter
   * is served by the last block method, because (202 - 1) / 50 = 4.
   */
  private static final int LAYOUT_ACTIVITYTIMETABLESETTINGS = 7;

  /**
   * activity_webview is the last layout whose name starts with activity_. Ids 2 to 8 cover every
   * such layout.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 8;

  /**
   * The three attendance_ layouts take ids 9 to 11, all in block 0.
   */
  private static final int LAYOUT_ATTENDANCEFRAGMENT = 9;

  private static final int LAYOUT_ATTENDANCELISTITEMRECENTABSENCE = 10;

  /**
   * attendance_progress_bar and page_progress_bar (117) are separate layouts. Id 117 goes to block
   * 2, because (117 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ATTENDANCEPROGRESSBAR = 11;

  /**
   * beta_tester_activity is the only layout under b before the six buddy_ layouts.
   */
  private static final int LAYOUT_BETATESTERACTIVITY = 12;

  /**
   * The buddy_ layouts take 13 to 18. my_buddy_fragment sorts under m, so it sits at 105 in block
   * 2.
   */
  private static final int LAYOUT_BUDDYBEGINNEROVERVIEWFRAGMENT = 13;

  private static final int LAYOUT_BUDDYDETAILFRAGMENT = 14;

  private static final int LAYOUT_BUDDYOVERVIEWLISTITEM = 15;

  /**
   * Id 16 is handled by the same block method as id 13. (16 - 1) / 50 and (13 - 1) / 50 both give
   * 0.
   */
  private static final int LAYOUT_BUDDYPROFILEFRAGMENT = 16;

  private static final int LAYOUT_BUDDYSELECTIONOVERLAY = 17;

  private static final int LAYOUT_BUDDYSTARTFRAGMENT = 18;

  /**
   * The campus_map_ layouts fill 19 to 23. Id 20 is a dropdown dialog list item, so one block
   * method serves both screens and list rows.
   */
  private static final int LAYOUT_CAMPUSMAPDETAILFRAGMENT = 19;

  private static final int LAYOUT_CAMPUSMAPFLOORSDROPDOWNDIALOGLISTITEM = 20;

  private static final int LAYOUT_CAMPUSMAPOVERVIEWFRAGMENT = 21;

  /**
   * campus_map_overview_list_item (22) sorts before campus_map_overview_sub_list_item (23),
   * because l comes before s.
   */
  private static final int LAYOUT_CAMPUSMAPOVERVIEWLISTITEM = 22;

  private static final int LAYOUT_CAMPUSMAPOVERVIEWSUBLISTITEM = 23;

  /**
   * The card_placeholder variants take 24 to 27. Their tags share the prefix
   * layout/card_placeholder, so each case compares the full string rather than a prefix.
   */
  private static final int LAYOUT_CARDPLACEHOLDER = 24;

  private static final int LAYOUT_CARDPLACEHOLDERFULLSCREEN = 25;

  /**
   * card_placeholder_full_screen_no_margin extends the name at 25, so it sorts directly after it
   * and takes 26.
   */
  private static final int LAYOUT_CARDPLACEHOLDERFULLSCREENNOMARGIN = 26;

  /**
   * The constant follows the layout name card_placeholder_student_support, but the binding built
   * for it is CardPlaceholderTorvaLinBinding. A search by either name finds only one half of the
   * pair.
   */
  private static final int LAYOUT_CARDPLACEHOLDERSTUDENTSUPPORT = 27;

  /**
   * The check_in_ layouts take 28 and 29. check_in_list_item sorts first, because l comes before
   * o.
   */
  private static final int LAYOUT_CHECKINLISTITEM = 28;

  private static final int LAYOUT_CHECKINOVERVIEWFRAGMENT = 29;

  /**
   * The contacts_overview_ layouts take 30 to 32: a fragment, a header item and a list item, each
   * with its own tag string.
   */
  private static final int LAYOUT_CONTACTSOVERVIEWFRAGMENT = 30;

  private static final int LAYOUT_CONTACTSOVERVIEWHEADERITEM = 31;

  private static final int LAYOUT_CONTACTSOVERVIEWLISTITEM = 32;

  /**
   * custom_header (33) and dynamic_content_item_header (51) land in different block methods. (33 -
   * 1) / 50 = 0, while (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_CUSTOMHEADER = 33;

  /**
   * The eleven dashboard_ layouts span 34 to 44, all inside block 0.
   */
  private static final int LAYOUT_DASHBOARDDEPRECATEDNOTIFICATIONCARD = 34;

  private static final int LAYOUT_DASHBOARDENROLLMENTPROGRESSCARD = 35;

  /**
   * dashboard_enrollment_progress_card_item_layout extends the name at 35, so it takes 36 directly
   * after it.
   */
  private static final int LAYOUT_DASHBOARDENROLLMENTPROGRESSCARDITEMLAYOUT = 36;

  private static final int LAYOUT_DASHBOARDENROLLMENTPROGRESSSTATUSACTIONLISTITEM = 37;

  /**
   * dashboard_fragment comes after the three enrollment layouts because f sorts after e, so it
   * takes 38.
   */
  private static final int LAYOUT_DASHBOARDFRAGMENT = 38;

  private static final int LAYOUT_DASHBOARDNEWSRECYCLER = 39;

  private static final int LAYOUT_DASHBOARDNEWSRECYCLERCARDITEM = 40;

  private static final int LAYOUT_DASHBOARDRESULTSCARD = 41;

  private static final int LAYOUT_DASHBOARDRESULTSCARDLISTITEM = 42;

  /**
   * dashboard_timetable_card (43) has no id link to the timetable_ layouts at 192 to 213. It sits
   * in block 0, while they are in blocks 3 and 4.
   */
  private static final int LAYOUT_DASHBOARDTIMETABLECARD = 43;

  private static final int LAYOUT_DASHBOARDUPDATENOTIFICATIONCARD = 44;

  /**
   * deprecated_overlay (45), dashboard_deprecated_notification_card (34) and obsolete_overlay
   * (115) are three separate layouts. 115 is dispatched to block 2.
   */
  private static final int LAYOUT_DEPRECATEDOVERLAY = 45;

  private static final int LAYOUT_DISCLAIMERFRAGMENT = 46;

  /**
   * dropdown_card (47) is a layout of its own. The many dropdown_dialog list items elsewhere each
   * have their own constants.
   */
  private static final int LAYOUT_DROPDOWNCARD = 47;

  private static final int LAYOUT_DYNAMICCONTENTDROPDOWNDIALOGITEM = 48;

  /**
   * dynamic_content_fragment is built as DynamicContentFragmentBinding2. The trailing 2 is part of
   * the class name that the case constructs.
   */
  private static final int LAYOUT_DYNAMICCONTENTFRAGMENT = 49;

  /**
   * 50 is the highest id handled by internalGetViewDataBinding0, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DYNAMICCONTENTFRAGMENTHEADER = 50;

  /**
   * 51 opens the second block, because (51 - 1) / 50 = 1. So dynamic_content_item_header is served
   * by internalGetViewDataBinding1, although its dynamic_content_ neighbours at 48 to 50 stay in
   * block 0.
   */
  private static final int LAYOUT_DYNAMICCONTENTITEMHEADER = 51;

  private static final int LAYOUT_DYNAMICCONTENTITEMIMAGE = 52;

  /**
   * The four dynamic_content_item_ layouts, at 51 to 54, differ only in their last word: header,
   * image, text, url.
   */
  private static final int LAYOUT_DYNAMICCONTENTITEMTEXT = 53;

  private static final int LAYOUT_DYNAMICCONTENTITEMURL = 54;

  /**
   * The events_ layouts take 55 to 57. events_detail_fragment sorts before
   * events_overview_fragment.
   */
  private static final int LAYOUT_EVENTSDETAILFRAGMENT = 55;

  private static final int LAYOUT_EVENTSOVERVIEWFRAGMENT = 56;

  private static final int LAYOUT_EVENTSOVERVIEWITEM = 57;

  /**
   * The five exam_registration_ layouts take 58 to 62. exam_registration_overlay (61) precedes
   * exam_registration_overview_list_header (62), because l comes before v.
   */
  private static final int LAYOUT_EXAMREGISTRATIONFRAGMENT = 58;

  private static final int LAYOUT_EXAMREGISTRATIONFRAGMENTDETAIL = 59;

  private static final int LAYOUT_EXAMREGISTRATIONLISTITEMOVERVIEW = 60;

  private static final int LAYOUT_EXAMREGISTRATIONOVERLAY = 61;

  private static final int LAYOUT_EXAMREGISTRATIONOVERVIEWLISTHEADER = 62;

  /**
   * faq_fragment and faq_list_item take 63 and 64.
   */
  private static final int LAYOUT_FAQFRAGMENT = 63;

  private static final int LAYOUT_FAQLISTITEM = 64;

  /**
   * featured_jobs_item sorts under f, apart from the jobs_ layouts at 81 to 94. Both groups still
   * fall in block 1.
   */
  private static final int LAYOUT_FEATUREDJOBSITEM = 65;

  /**
   * The seven follow_function_ layouts take 66 to 72. They mix activities, fragments, an image
   * view and list items.
   */
  private static final int LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSON = 66;

  private static final int LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSONLOGINCODE = 67;

  private static final int LAYOUT_FOLLOWFUNCTIONFRAGMENTEDITPERSON = 68;

  private static final int LAYOUT_FOLLOWFUNCTIONFRAGMENTOVERVIEW = 69;

  private static final int LAYOUT_FOLLOWFUNCTIONIMAGEVIEWLOGINCODE = 70;

  private static final int LAYOUT_FOLLOWFUNCTIONPERSONFOLLOWINGITEM = 71;

  private static final int LAYOUT_FOLLOWFUNCTIONTITLEITEM = 72;

  /**
   * forced_update_overlay sorts after follow_function_ because r comes after l, so it takes 73.
   */
  private static final int LAYOUT_FORCEDUPDATEOVERLAY = 73;

  /**
   * The four layouts whose names start with fragment_ take 74 to 77.
   */
  private static final int LAYOUT_FRAGMENTNOTIFICATIONSSETTINGSITEM = 74;

  private static final int LAYOUT_FRAGMENTRESULTSLISTITEM = 75;

  private static final int LAYOUT_FRAGMENTSURVEYOVERVIEWLISTITEM = 76;

  private static final int LAYOUT_FRAGMENTWALKTHROUGHSLIDEMVVM = 77;

  /**
   * fullscreen_image_activity and fullscreen_overlay_fragment take 78 and 79.
   */
  private static final int LAYOUT_FULLSCREENIMAGEACTIVITY = 78;

  private static final int LAYOUT_FULLSCREENOVERLAYFRAGMENT = 79;

  /**
   * item_generic_detail is the only layout under i.
   */
  private static final int LAYOUT_ITEMGENERICDETAIL = 80;

  /**
   * The jobs_detail_contact_me_ layouts, at 81 to 84, follow the same activity, mail, phone and
   * whatsapp pattern as talent_detail_contact_me_ at 170 to 173. The two groups are served by
   * different block methods, 1 and 3.
   */
  private static final int LAYOUT_JOBSDETAILCONTACTMEACTIVITY = 81;

  private static final int LAYOUT_JOBSDETAILCONTACTMEMAIL = 82;

  private static final int LAYOUT_JOBSDETAILCONTACTMEPHONE = 83;

  private static final int LAYOUT_JOBSDETAILCONTACTMEWHATSAPP = 84;

  /**
   * jobs_detail_fragment (85) comes after the four contact_me layouts, because f sorts after c.
   */
  private static final int LAYOUT_JOBSDETAILFRAGMENT = 85;

  private static final int LAYOUT_JOBSDETAILTABCOMPANYINFO = 86;

  private static final int LAYOUT_JOBSDETAILTABJOBINFO = 87;

  /**
   * jobs_filter_activity (88) sorts between the jobs_detail_ and jobs_location_ groups.
   */
  private static final int LAYOUT_JOBSFILTERACTIVITY = 88;

  private static final int LAYOUT_JOBSLOCATIONACTIVITY = 89;

  private static final int LAYOUT_JOBSLOCATIONITEM = 90;

  private static final int LAYOUT_JOBSOVERVIEWFEATUREDJOBSRECYCLER = 91;

  /**
   * The jobs_overview_ layouts take 91 to 94. jobs_overview_featured_jobs_recycler comes first,
   * because f precedes the other endings.
   */
  private static final int LAYOUT_JOBSOVERVIEWFRAGMENT = 92;

  private static final int LAYOUT_JOBSOVERVIEWJOBSCARD = 93;

  private static final int LAYOUT_JOBSOVERVIEWLISTITEM = 94;

  /**
   * The lecturer_ layouts take 95 to 99, the last full group in block 1.
   */
  private static final int LAYOUT_LECTURERINFOLISTITEM = 95;

  private static final int LAYOUT_LECTUREROVERVIEWCARDSEARCHTABS = 96;

  /**
   * lecturer_overview_fragment is built as LecturerOverviewFragmentBinding2.
   */
  private static final int LAYOUT_LECTUREROVERVIEWFRAGMENT = 97;

  private static final int LAYOUT_LECTUREROVERVIEWLISTHEADER = 98;

  private static final int LAYOUT_LECTUREROVERVIEWLISTITEM = 99;

  /**
   * 100 is the last id of block 1, because (100 - 1) / 50 = 1. login_activity is distinct from the
   * activity_login_ layouts at 2 to 5.
   */
  private static final int LAYOUT_LOGINACTIVITY = 100;

  /**
   * 101 starts block 2, because (101 - 1) / 50 = 2, so main_activity is served by
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_MAINACTIVITY = 101;

  /**
   * menu_more_list_item (102) and more_menu_fragment (104) use the same two words in opposite
   * order. They are different layouts with different tags.
   */
  private static final int LAYOUT_MENUMORELISTITEM = 102;

  private static final int LAYOUT_MODALDIALOGFRAGMENT = 103;

  private static final int LAYOUT_MOREMENUFRAGMENT = 104;

  /**
   * my_buddy_fragment sorts under m, far from the buddy_ group at 13 to 18.
   */
  private static final int LAYOUT_MYBUDDYFRAGMENT = 105;

  /**
   * The news_ layouts take 106 to 108.
   */
  private static final int LAYOUT_NEWSDETAILFRAGMENT = 106;

  private static final int LAYOUT_NEWSOVERVIEWFRAGMENT = 107;

  private static final int LAYOUT_NEWSOVERVIEWITEM = 108;

  /**
   * no_config_overlay (109) and the two no_internet_ layouts (110, 111) sort before notification_
   * (112). This is because the underscore in no_ precedes the t in not.
   */
  private static final int LAYOUT_NOCONFIGOVERLAY = 109;

  private static final int LAYOUT_NOINTERNETMESSAGE = 110;

  private static final int LAYOUT_NOINTERNETOVERLAY = 111;

  /**
   * The notification_ layouts take 112 to 114.
   */
  private static final int LAYOUT_NOTIFICATIONCENTERFRAGMENT = 112;

  private static final int LAYOUT_NOTIFICATIONCENTERLISTITEM = 113;

  private static final int LAYOUT_NOTIFICATIONSETTINGSFRAGMENTOVERVIEW = 114;

  /**
   * obsolete_overlay at 115 is the only layout under o.
   */
  private static final int LAYOUT_OBSOLETEOVERLAY = 115;

  /**
   * page_indicator_student_card sorts under p and has no link by id to the student_card_ group at
   * 145 to 149.
   */
  private static final int LAYOUT_PAGEINDICATORSTUDENTCARD = 116;

  private static final int LAYOUT_PAGEPROGRESSBAR = 117;

  /**
   * passcode_activity (118) is distinct from activity_passcode at 6. Their binding classes are
   * PasscodeActivityBinding and ActivityPasscodeBinding.
   */
  private static final int LAYOUT_PASSCODEACTIVITY = 118;

  private static final int LAYOUT_PASSCODEFRAGMENTSETTINGS = 119;

  /**
   * presence_registration_fragment (120) sorts under p, apart from the registration_ group at 125
   * to 129.
   */
  private static final int LAYOUT_PRESENCEREGISTRATIONFRAGMENT = 120;

  private static final int LAYOUT_PRIVACYFRAGMENT = 121;

  /**
   * The qr_code_scanner_ layouts take 122 and 123.
   */
  private static final int LAYOUT_QRCODESCANNERACTIVITY = 122;

  private static final int LAYOUT_QRCODESCANNERREGISTEROVERLAY = 123;

  /**
   * radio_button_answer_item is the only layout under ra.
   */
  private static final int LAYOUT_RADIOBUTTONANSWERITEM = 124;

  private static final int LAYOUT_REGISTRATIONDROPDOWNDIALOGITEM = 125;

  /**
   * The five registration_ layouts take 125 to 129.
   */
  private static final int LAYOUT_REGISTRATIONFRAGMENT = 126;

  private static final int LAYOUT_REGISTRATIONFRAGMENTHEADER = 127;

  private static final int LAYOUT_REGISTRATIONFRAGMENTITEM = 128;

  private static final int LAYOUT_REGISTRATIONITEMEMPTYCARD = 129;

  /**
   * result_ sorts before results_ because the underscore precedes s in character order. So
   * result_fragment_detail takes 130, before results_card_search_tabs at 131.
   */
  private static final int LAYOUT_RESULTFRAGMENTDETAIL = 130;

  private static final int LAYOUT_RESULTSCARDSEARCHTABS = 131;

  private static final int LAYOUT_RESULTSOVERVIEWFRAGMENT = 132;

  private static final int LAYOUT_RESULTSOVERVIEWLISTHEADER = 133;

  /**
   * The room_availability_ layouts take 134 to 137.
   */
  private static final int LAYOUT_ROOMAVAILABILITYDETAILFRAGMENT = 134;

  private static final int LAYOUT_ROOMAVAILABILITYOVERVIEWFRAGMENT = 135;

  private static final int LAYOUT_ROOMAVAILABILITYOVERVIEWLISTITEM = 136;

  private static final int LAYOUT_ROOMAVAILABILITYSEARCHCARD = 137;

  /**
   * setting_theme_type_dropdown_dialog_list_item (138) sorts before settings_fragment (139),
   * because the underscore precedes s.
   */
  private static final int LAYOUT_SETTINGTHEMETYPEDROPDOWNDIALOGLISTITEM = 138;

  private static final int LAYOUT_SETTINGSFRAGMENT = 139;

  private static final int LAYOUT_SETTINGSSECTIONCARD = 140;

  private static final int LAYOUT_SETTINGSSECTIONROW = 141;

  /**
   * splash_activity (142) and sso_activity (143) sort under sp and ss.
   */
  private static final int LAYOUT_SPLASHACTIVITY = 142;

  private static final int LAYOUT_SSOACTIVITY = 143;

  /**
   * status_message_fragment (144) precedes student_ layouts because a comes before u.
   */
  private static final int LAYOUT_STATUSMESSAGEFRAGMENT = 144;

  /**
   * The student_card_ layouts take 145 to 149. student_card_properties_card precedes
   * student_card_properties_list_fragment.
   */
  private static final int LAYOUT_STUDENTCARDCONTAINERFRAGMENT = 145;

  private static final int LAYOUT_STUDENTCARDDROPDOWNDIALOGLISTITEM = 146;

  private static final int LAYOUT_STUDENTCARDOVERVIEWFRAGMENT = 147;

  private static final int LAYOUT_STUDENTCARDPROPERTIESCARD = 148;

  private static final int LAYOUT_STUDENTCARDPROPERTIESLISTFRAGMENT = 149;

  /**
   * 150 is the last id of block 2, because (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_STUDENTLIBRARYCARDFRAGMENT = 150;

  /**
   * The student_support_ layouts take 151 to 159. Each is built with a TorvaLin-named binding
   * class, from TorvaLinDetailFragmentBinding2 to TorvaLinReportIssueFormBinding.
   */
  private static final int LAYOUT_STUDENTSUPPORTDETAILFRAGMENT = 151;

  /**
   * The layout name says issue_report, and so does its class TorvaLinIssueReportOverlayBinding.
   * The layouts at 157 to 159 say report_issue instead.
   */
  private static final int LAYOUT_STUDENTSUPPORTISSUEREPORTOVERLAY = 152;

  private static final int LAYOUT_STUDENTSUPPORTOVERVIEWASKQUESTIONSCARD = 153;

  /**
   * student_support_overview_fragment (154) sorts after the ask_questions_card (153) because f
   * comes after a.
   */
  private static final int LAYOUT_STUDENTSUPPORTOVERVIEWFRAGMENT = 154;

  private static final int LAYOUT_STUDENTSUPPORTOVERVIEWHEADERITEM = 155;

  private static final int LAYOUT_STUDENTSUPPORTOVERVIEWQUESTIONITEM = 156;

  /**
   * 157 is the first of three report_issue layouts: an activity, a dropdown dialog list item and a
   * form.
   */
  private static final int LAYOUT_STUDENTSUPPORTREPORTISSUEACTIVITY = 157;

  private static final int LAYOUT_STUDENTSUPPORTREPORTISSUEDROPDOWNDIALOGLISTITEM = 158;

  private static final int LAYOUT_STUDENTSUPPORTREPORTISSUEFORM = 159;

  /**
   * The study_progress_ layouts take 160 to 165. They come after student_support_ because y sorts
   * after e.
   */
  private static final int LAYOUT_STUDYPROGRESSDETAILFRAGMENT = 160;

  private static final int LAYOUT_STUDYPROGRESSDETAILLISTITEM = 161;

  private static final int LAYOUT_STUDYPROGRESSLISTITEMHEADERROW = 162;

  private static final int LAYOUT_STUDYPROGRESSLISTITEMROW = 163;

  private static final int LAYOUT_STUDYPROGRESSOVERVIEWFRAGMENT = 164;

  private static final int LAYOUT_STUDYPROGRESSPROGRAMCARD = 165;

  /**
   * studyprogress_ has no underscore after study. So 166 and 167 are separate resources from the
   * study_progress_ ones, and they sort after them because the underscore precedes p.
   */
  private static final int LAYOUT_STUDYPROGRESSDETAILDROPDOWNDIALOGLISTITEM = 166;

  private static final int LAYOUT_STUDYPROGRESSDROPDOWNDIALOGLISTITEM = 167;

  /**
   * survey_activity and survey_overview_fragment take 168 and 169.
   */
  private static final int LAYOUT_SURVEYACTIVITY = 168;

  private static final int LAYOUT_SURVEYOVERVIEWFRAGMENT = 169;

  /**
   * talent_detail_contact_me_ takes 170 to 173. (170 - 1) / 50 = 3, so these are in block 3,
   * unlike their jobs_ counterparts in block 1.
   */
  private static final int LAYOUT_TALENTDETAILCONTACTMEACTIVITY = 170;

  private static final int LAYOUT_TALENTDETAILCONTACTMEMAIL = 171;

  private static final int LAYOUT_TALENTDETAILCONTACTMEPHONE = 172;

  private static final int LAYOUT_TALENTDETAILCONTACTMEWHATSAPP = 173;

  /**
   * talent_detail_fragment (174) follows the contact_me layouts. The two subview tabs (175, 176)
   * follow it.
   */
  private static final int LAYOUT_TALENTDETAILFRAGMENT = 174;

  private static final int LAYOUT_TALENTDETAILSUBVIEWTABCOMPANY = 175;

  private static final int LAYOUT_TALENTDETAILSUBVIEWTABFUNCTION = 176;

  /**
   * talent_location_radius_circle sits at 177, between talent_detail_ and talent_overview_.
   */
  private static final int LAYOUT_TALENTLOCATIONRADIUSCIRCLE = 177;

  private static final int LAYOUT_TALENTOVERVIEWFRAGMENT = 178;

  private static final int LAYOUT_TALENTOVERVIEWLISTITEM = 179;

  private static final int LAYOUT_TALENTSTARTFRAGMENT = 180;

  /**
   * The talent_wizard_ layouts take 181 to 191: one activity, three list items, five step
   * fragments and two step items.
   */
  private static final int LAYOUT_TALENTWIZARDACTIVITY = 181;

  private static final int LAYOUT_TALENTWIZARDLISTITEMSTEPCHOICE = 182;

  private static final int LAYOUT_TALENTWIZARDLISTITEMSTEPLOCATION = 183;

  private static final int LAYOUT_TALENTWIZARDLISTITEMSTEPMULTIPLECHOICE = 184;

  /**
   * The five talent_wizard_step_fragment_ layouts take 185 to 189, in the order interests,
   * location, multiple_choice, preferences, single_choice.
   */
  private static final int LAYOUT_TALENTWIZARDSTEPFRAGMENTINTERESTS = 185;

  private static final int LAYOUT_TALENTWIZARDSTEPFRAGMENTLOCATION = 186;

  private static final int LAYOUT_TALENTWIZARDSTEPFRAGMENTMULTIPLECHOICE = 187;

  private static final int LAYOUT_TALENTWIZARDSTEPFRAGMENTPREFERENCES = 188;

  private static final int LAYOUT_TALENTWIZARDSTEPFRAGMENTSINGLECHOICE = 189;

  private static final int LAYOUT_TALENTWIZARDSTEPINTERESTSELECTED = 190;

  private static final int LAYOUT_TALENTWIZARDSTEPLISTITEMINTEREST = 191;

  /**
   * The timetable_ layouts take 192 to 213 and straddle the last block boundary at 200 and 201.
   */
  private static final int LAYOUT_TIMETABLECARDEVENTITEMLAYOUT = 192;

  private static final int LAYOUT_TIMETABLECARDTRANSPARENTHEADEROVERLAY = 193;

  private static final int LAYOUT_TIMETABLEEVENTCARDLAYOUT = 194;

  private static final int LAYOUT_TIMETABLEEVENTDETAILLAYOUT = 195;

  /**
   * timetable_month_view is built as TimetableMonthViewBinding2.
   */
  private static final int LAYOUT_TIMETABLEMONTHVIEW = 196;

  private static final int LAYOUT_TIMETABLENEWDAYHEADER = 197;

  private static final int LAYOUT_TIMETABLEOVERVIEWEVENTNEW = 198;

  private static final int LAYOUT_TIMETABLEOVERVIEWFRAGMENT = 199;

  /**
   * 200 is the last id handled by internalGetViewDataBinding3, because (200 - 1) / 50 = 3.
   */
  private static final int LAYOUT_TIMETABLEOVERVIEWROWITEMVIEW = 200;

  /**
   * 201 opens the last block, because (201 - 1) / 50 = 4.
   */
  private static final int LAYOUT_TIMETABLEROWVIEW = 201;

  /**
   * timetable_settings_fragment is built as TimetableSettingsFragmentBinding2.
   */
  private static final int LAYOUT_TIMETABLESETTINGSFRAGMENT = 202;

  /**
   * The singular timetable_subscription_ layouts take 203 to 211.
   */
  private static final int LAYOUT_TIMETABLESUBSCRIPTIONDETAILFRAGMENT = 203;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONDETAILITEM = 204;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONITEM = 205;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONSEARCHRESULTITEM = 206;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONSEARCHSEARCHCARD = 207;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONSEARCHTIMETABLEOPTIONITEM = 208;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONWIZARDACTIVITY = 209;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONWIZARDLISTITEM = 210;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONWIZARDRESULTITEM = 211;

  /**
   * timetable_subscriptions_ (212, 213) sorts after timetable_subscription_ because the underscore
   * precedes s.
   */
  private static final int LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHDROPDOWNDIALOGLISTITEM = 212;

  private static final int LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHFRAGMENT = 213;

  /**
   * walk_through_activity takes 214. Its name has an underscore in walk_through, unlike
   * fragment_walkthrough_slide_mvvm at 77.
   */
  private static final int LAYOUT_WALKTHROUGHACTIVITY = 214;

  private static final int LAYOUT_WHATSNEWACTIVITY = 215;

  /**
   * 216 is the highest id. (216 - 1) / 50 = 4, so block 4 holds only the 16 ids 201 to 216. An
   * internal id of 251 or more would match no branch in getDataBinder and yield null.
   */
  private static final int LAYOUT_WHATSNEWLISTITEM = 216;

  /**
   * Keys are R.layout resource ids from com.velsazo.deltion.R, and values are the internal ids
   * above. The capacity 216 matches the number of puts below. SparseIntArray keeps keys sorted and
   * finds them by binary search, and get returns 0 for a missing key. A second put with the same
   * key would replace the earlier value instead of adding an entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(216);

  static {
    // Runs once, when the class is first initialised, so the table is full before any
    // getDataBinder call can read it. The puts follow id order, but SparseIntArray sorts keys by
    // resource id regardless of insertion order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.absence_fragment, LAYOUT_ABSENCEFRAGMENT);
    // Each put ties one resource id to one internal id. A layout with a constant and a case but no
    // put here would never be dispatched, because its lookup would return 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_demo, LAYOUT_ACTIVITYLOGINDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_external, LAYOUT_ACTIVITYLOGINEXTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_ldap, LAYOUT_ACTIVITYLOGINLDAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_sso, LAYOUT_ACTIVITYLOGINSSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passcode, LAYOUT_ACTIVITYPASSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timetable_settings, LAYOUT_ACTIVITYTIMETABLESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_fragment, LAYOUT_ATTENDANCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_list_item_recent_absence, LAYOUT_ATTENDANCELISTITEMRECENTABSENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_progress_bar, LAYOUT_ATTENDANCEPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beta_tester_activity, LAYOUT_BETATESTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_beginner_overview_fragment, LAYOUT_BUDDYBEGINNEROVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_detail_fragment, LAYOUT_BUDDYDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_overview_list_item, LAYOUT_BUDDYOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_profile_fragment, LAYOUT_BUDDYPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_selection_overlay, LAYOUT_BUDDYSELECTIONOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buddy_start_fragment, LAYOUT_BUDDYSTARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_map_detail_fragment, LAYOUT_CAMPUSMAPDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_map_floors_dropdown_dialog_list_item, LAYOUT_CAMPUSMAPFLOORSDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_map_overview_fragment, LAYOUT_CAMPUSMAPOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_map_overview_list_item, LAYOUT_CAMPUSMAPOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campus_map_overview_sub_list_item, LAYOUT_CAMPUSMAPOVERVIEWSUBLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_placeholder, LAYOUT_CARDPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_placeholder_full_screen, LAYOUT_CARDPLACEHOLDERFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_placeholder_full_screen_no_margin, LAYOUT_CARDPLACEHOLDERFULLSCREENNOMARGIN);
    // The key is the card_placeholder_student_support resource. Its value 27 leads to the case
    // that builds CardPlaceholderTorvaLinBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_placeholder_student_support, LAYOUT_CARDPLACEHOLDERSTUDENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_in_list_item, LAYOUT_CHECKINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_in_overview_fragment, LAYOUT_CHECKINOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_overview_fragment, LAYOUT_CONTACTSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_overview_header_item, LAYOUT_CONTACTSOVERVIEWHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contacts_overview_list_item, LAYOUT_CONTACTSOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_header, LAYOUT_CUSTOMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_deprecated_notification_card, LAYOUT_DASHBOARDDEPRECATEDNOTIFICATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_enrollment_progress_card, LAYOUT_DASHBOARDENROLLMENTPROGRESSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_enrollment_progress_card_item_layout, LAYOUT_DASHBOARDENROLLMENTPROGRESSCARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_enrollment_progress_status_action_list_item, LAYOUT_DASHBOARDENROLLMENTPROGRESSSTATUSACTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_fragment, LAYOUT_DASHBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_news_recycler, LAYOUT_DASHBOARDNEWSRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_news_recycler_card_item, LAYOUT_DASHBOARDNEWSRECYCLERCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_results_card, LAYOUT_DASHBOARDRESULTSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_results_card_list_item, LAYOUT_DASHBOARDRESULTSCARDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_timetable_card, LAYOUT_DASHBOARDTIMETABLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_update_notification_card, LAYOUT_DASHBOARDUPDATENOTIFICATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deprecated_overlay, LAYOUT_DEPRECATEDOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.disclaimer_fragment, LAYOUT_DISCLAIMERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropdown_card, LAYOUT_DROPDOWNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_dropdown_dialog_item, LAYOUT_DYNAMICCONTENTDROPDOWNDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_fragment, LAYOUT_DYNAMICCONTENTFRAGMENT);
    // dynamic_content_fragment_header maps to 50, the last value that getDataBinder sends to block
    // 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_fragment_header, LAYOUT_DYNAMICCONTENTFRAGMENTHEADER);
    // 51 is the first value that getDataBinder sends to block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_item_header, LAYOUT_DYNAMICCONTENTITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_item_image, LAYOUT_DYNAMICCONTENTITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_item_text, LAYOUT_DYNAMICCONTENTITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_content_item_url, LAYOUT_DYNAMICCONTENTITEMURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_detail_fragment, LAYOUT_EVENTSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_overview_fragment, LAYOUT_EVENTSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.events_overview_item, LAYOUT_EVENTSOVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_registration_fragment, LAYOUT_EXAMREGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_registration_fragment_detail, LAYOUT_EXAMREGISTRATIONFRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_registration_list_item_overview, LAYOUT_EXAMREGISTRATIONLISTITEMOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_registration_overlay, LAYOUT_EXAMREGISTRATIONOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_registration_overview_list_header, LAYOUT_EXAMREGISTRATIONOVERVIEWLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_fragment, LAYOUT_FAQFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_list_item, LAYOUT_FAQLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.featured_jobs_item, LAYOUT_FEATUREDJOBSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_activity_add_person, LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_activity_add_person_login_code, LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSONLOGINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_fragment_edit_person, LAYOUT_FOLLOWFUNCTIONFRAGMENTEDITPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_fragment_overview, LAYOUT_FOLLOWFUNCTIONFRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_image_view_login_code, LAYOUT_FOLLOWFUNCTIONIMAGEVIEWLOGINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_person_following_item, LAYOUT_FOLLOWFUNCTIONPERSONFOLLOWINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_function_title_item, LAYOUT_FOLLOWFUNCTIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forced_update_overlay, LAYOUT_FORCEDUPDATEOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications_settings_item, LAYOUT_FRAGMENTNOTIFICATIONSSETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_results_list_item, LAYOUT_FRAGMENTRESULTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_survey_overview_list_item, LAYOUT_FRAGMENTSURVEYOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_walkthrough_slide_mvvm, LAYOUT_FRAGMENTWALKTHROUGHSLIDEMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fullscreen_image_activity, LAYOUT_FULLSCREENIMAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fullscreen_overlay_fragment, LAYOUT_FULLSCREENOVERLAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_generic_detail, LAYOUT_ITEMGENERICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_contact_me_activity, LAYOUT_JOBSDETAILCONTACTMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_contact_me_mail, LAYOUT_JOBSDETAILCONTACTMEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_contact_me_phone, LAYOUT_JOBSDETAILCONTACTMEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_contact_me_whatsapp, LAYOUT_JOBSDETAILCONTACTMEWHATSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_fragment, LAYOUT_JOBSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_tab_company_info, LAYOUT_JOBSDETAILTABCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_detail_tab_job_info, LAYOUT_JOBSDETAILTABJOBINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_filter_activity, LAYOUT_JOBSFILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_location_activity, LAYOUT_JOBSLOCATIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_location_item, LAYOUT_JOBSLOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_overview_featured_jobs_recycler, LAYOUT_JOBSOVERVIEWFEATUREDJOBSRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_overview_fragment, LAYOUT_JOBSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_overview_jobs_card, LAYOUT_JOBSOVERVIEWJOBSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jobs_overview_list_item, LAYOUT_JOBSOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecturer_info_list_item, LAYOUT_LECTURERINFOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecturer_overview_card_search_tabs, LAYOUT_LECTUREROVERVIEWCARDSEARCHTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecturer_overview_fragment, LAYOUT_LECTUREROVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecturer_overview_list_header, LAYOUT_LECTUREROVERVIEWLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecturer_overview_list_item, LAYOUT_LECTUREROVERVIEWLISTITEM);
    // login_activity maps to 100, the last value of block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    // main_activity maps to 101, the first value handled by block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_more_list_item, LAYOUT_MENUMORELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_dialog_fragment, LAYOUT_MODALDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_menu_fragment, LAYOUT_MOREMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_buddy_fragment, LAYOUT_MYBUDDYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_fragment, LAYOUT_NEWSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_overview_fragment, LAYOUT_NEWSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_overview_item, LAYOUT_NEWSOVERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_config_overlay, LAYOUT_NOCONFIGOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_internet_message, LAYOUT_NOINTERNETMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_internet_overlay, LAYOUT_NOINTERNETOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_center_fragment, LAYOUT_NOTIFICATIONCENTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_center_list_item, LAYOUT_NOTIFICATIONCENTERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_settings_fragment_overview, LAYOUT_NOTIFICATIONSETTINGSFRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.obsolete_overlay, LAYOUT_OBSOLETEOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_indicator_student_card, LAYOUT_PAGEINDICATORSTUDENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_progress_bar, LAYOUT_PAGEPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passcode_activity, LAYOUT_PASSCODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passcode_fragment_settings, LAYOUT_PASSCODEFRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.presence_registration_fragment, LAYOUT_PRESENCEREGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_fragment, LAYOUT_PRIVACYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_scanner_activity, LAYOUT_QRCODESCANNERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_code_scanner_register_overlay, LAYOUT_QRCODESCANNERREGISTEROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_button_answer_item, LAYOUT_RADIOBUTTONANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_dropdown_dialog_item, LAYOUT_REGISTRATIONDROPDOWNDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_fragment, LAYOUT_REGISTRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_fragment_header, LAYOUT_REGISTRATIONFRAGMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_fragment_item, LAYOUT_REGISTRATIONFRAGMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_item_empty_card, LAYOUT_REGISTRATIONITEMEMPTYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.result_fragment_detail, LAYOUT_RESULTFRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.results_card_search_tabs, LAYOUT_RESULTSCARDSEARCHTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.results_overview_fragment, LAYOUT_RESULTSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.results_overview_list_header, LAYOUT_RESULTSOVERVIEWLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_availability_detail_fragment, LAYOUT_ROOMAVAILABILITYDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_availability_overview_fragment, LAYOUT_ROOMAVAILABILITYOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_availability_overview_list_item, LAYOUT_ROOMAVAILABILITYOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_availability_search_card, LAYOUT_ROOMAVAILABILITYSEARCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_theme_type_dropdown_dialog_list_item, LAYOUT_SETTINGTHEMETYPEDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_card, LAYOUT_SETTINGSSECTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_section_row, LAYOUT_SETTINGSSECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sso_activity, LAYOUT_SSOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_message_fragment, LAYOUT_STATUSMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_card_container_fragment, LAYOUT_STUDENTCARDCONTAINERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_card_dropdown_dialog_list_item, LAYOUT_STUDENTCARDDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_card_overview_fragment, LAYOUT_STUDENTCARDOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_card_properties_card, LAYOUT_STUDENTCARDPROPERTIESCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_card_properties_list_fragment, LAYOUT_STUDENTCARDPROPERTIESLISTFRAGMENT);
    // 150 closes block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_library_card_fragment, LAYOUT_STUDENTLIBRARYCARDFRAGMENT);
    // The key is a student_support_ resource, but the binding built later is
    // TorvaLinDetailFragmentBinding2. The value 151 sends it to block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_detail_fragment, LAYOUT_STUDENTSUPPORTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_issue_report_overlay, LAYOUT_STUDENTSUPPORTISSUEREPORTOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_overview_ask_questions_card, LAYOUT_STUDENTSUPPORTOVERVIEWASKQUESTIONSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_overview_fragment, LAYOUT_STUDENTSUPPORTOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_overview_header_item, LAYOUT_STUDENTSUPPORTOVERVIEWHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_overview_question_item, LAYOUT_STUDENTSUPPORTOVERVIEWQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_report_issue_activity, LAYOUT_STUDENTSUPPORTREPORTISSUEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_report_issue_dropdown_dialog_list_item, LAYOUT_STUDENTSUPPORTREPORTISSUEDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_support_report_issue_form, LAYOUT_STUDENTSUPPORTREPORTISSUEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_detail_fragment, LAYOUT_STUDYPROGRESSDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_detail_list_item, LAYOUT_STUDYPROGRESSDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_list_item_header_row, LAYOUT_STUDYPROGRESSLISTITEMHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_list_item_row, LAYOUT_STUDYPROGRESSLISTITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_overview_fragment, LAYOUT_STUDYPROGRESSOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_progress_program_card, LAYOUT_STUDYPROGRESSPROGRAMCARD);
    // The studyprogress_ keys, with no underscore after study, are resources separate from the
    // study_progress_ keys just above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.studyprogress_detail_dropdown_dialog_list_item, LAYOUT_STUDYPROGRESSDETAILDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.studyprogress_dropdown_dialog_list_item, LAYOUT_STUDYPROGRESSDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_activity, LAYOUT_SURVEYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_overview_fragment, LAYOUT_SURVEYOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_contact_me_activity, LAYOUT_TALENTDETAILCONTACTMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_contact_me_mail, LAYOUT_TALENTDETAILCONTACTMEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_contact_me_phone, LAYOUT_TALENTDETAILCONTACTMEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_contact_me_whatsapp, LAYOUT_TALENTDETAILCONTACTMEWHATSAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_fragment, LAYOUT_TALENTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_subview_tab_company, LAYOUT_TALENTDETAILSUBVIEWTABCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_detail_subview_tab_function, LAYOUT_TALENTDETAILSUBVIEWTABFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_location_radius_circle, LAYOUT_TALENTLOCATIONRADIUSCIRCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_overview_fragment, LAYOUT_TALENTOVERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_overview_list_item, LAYOUT_TALENTOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_start_fragment, LAYOUT_TALENTSTARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_activity, LAYOUT_TALENTWIZARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_list_item_step_choice, LAYOUT_TALENTWIZARDLISTITEMSTEPCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_list_item_step_location, LAYOUT_TALENTWIZARDLISTITEMSTEPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_list_item_step_multiple_choice, LAYOUT_TALENTWIZARDLISTITEMSTEPMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_fragment_interests, LAYOUT_TALENTWIZARDSTEPFRAGMENTINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_fragment_location, LAYOUT_TALENTWIZARDSTEPFRAGMENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_fragment_multiple_choice, LAYOUT_TALENTWIZARDSTEPFRAGMENTMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_fragment_preferences, LAYOUT_TALENTWIZARDSTEPFRAGMENTPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_fragment_single_choice, LAYOUT_TALENTWIZARDSTEPFRAGMENTSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_interest_selected, LAYOUT_TALENTWIZARDSTEPINTERESTSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_wizard_step_list_item_interest, LAYOUT_TALENTWIZARDSTEPLISTITEMINTEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_card_event_item_layout, LAYOUT_TIMETABLECARDEVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_card_transparent_header_overlay, LAYOUT_TIMETABLECARDTRANSPARENTHEADEROVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_event_card_layout, LAYOUT_TIMETABLEEVENTCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_event_detail_layout, LAYOUT_TIMETABLEEVENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_month_view, LAYOUT_TIMETABLEMONTHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_new_day_header, LAYOUT_TIMETABLENEWDAYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_overview_event_new, LAYOUT_TIMETABLEOVERVIEWEVENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_overview_fragment, LAYOUT_TIMETABLEOVERVIEWFRAGMENT);
    // 200 closes block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_overview_row_item_view, LAYOUT_TIMETABLEOVERVIEWROWITEMVIEW);
    // 201 is the first value dispatched to block 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_row_view, LAYOUT_TIMETABLEROWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_settings_fragment, LAYOUT_TIMETABLESETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_detail_fragment, LAYOUT_TIMETABLESUBSCRIPTIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_detail_item, LAYOUT_TIMETABLESUBSCRIPTIONDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_item, LAYOUT_TIMETABLESUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_search_result_item, LAYOUT_TIMETABLESUBSCRIPTIONSEARCHRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_search_search_card, LAYOUT_TIMETABLESUBSCRIPTIONSEARCHSEARCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_search_timetable_option_item, LAYOUT_TIMETABLESUBSCRIPTIONSEARCHTIMETABLEOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_wizard_activity, LAYOUT_TIMETABLESUBSCRIPTIONWIZARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_wizard_list_item, LAYOUT_TIMETABLESUBSCRIPTIONWIZARDLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscription_wizard_result_item, LAYOUT_TIMETABLESUBSCRIPTIONWIZARDRESULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscriptions_search_dropdown_dialog_list_item, LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHDROPDOWNDIALOGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timetable_subscriptions_search_fragment, LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walk_through_activity, LAYOUT_WALKTHROUGHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.whats_new_activity, LAYOUT_WHATSNEWACTIVITY);
    // This is the 216th put. The table now holds as many entries as there are id constants, one
    // per layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.whats_new_list_item, LAYOUT_WHATSNEWLISTITEM);
  }

  /**
   * Returns a new list on each call, holding one newly built mapper from the androidx base
   * adapters package. This mapper never calls into the added one itself; the list only names it to
   * whatever gathers dependencies.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because the simple name DataBinderMapperImpl would refer
    // to this class. Adding an instance of this class would not link to the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Serves internal ids 1 to 50. For the matching case it compares the root tag with the one
   * string that layout accepts and builds the binding from the given component and view. A
   * different tag, including any tag that is not a String, throws IllegalArgumentException naming
   * the layout and echoing the tag. It relies on getDataBinder having already rejected a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // An id outside 1 to 50 matches no case here and falls through to the null return below. The
    // division in getDataBinder keeps the ids it sends within range.
    switch(internalId) {
      // equals is called on the literal, so tag may be any object. An Integer tag fails the test
      // just as a wrong string does, and both reach the throw.
      case  LAYOUT_ABSENCEFRAGMENT: {
        if ("layout/absence_fragment_0".equals(tag)) {
          // absence_fragment is built as AbsenceFragmentBinding2, whose trailing 2 is not part of
          // the layout name. component and view are passed to the constructor unchanged.
          return new AbsenceFragmentBinding2(component, view);
        }
        // Example: a root tagged layout/absence_fragment_1 gets "The tag for absence_fragment is
        // invalid. Received: layout/absence_fragment_1". String concatenation renders the tag with
        // its toString.
        throw new IllegalArgumentException("The tag for absence_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINDEMO: {
        // Only the exact string layout/activity_login_demo_0 passes. The comparison is
        // case-sensitive, so a tag that differs only in letter case still throws.
        if ("layout/activity_login_demo_0".equals(tag)) {
          return new ActivityLoginDemoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINEXTERNAL: {
        if ("layout/activity_login_external_0".equals(tag)) {
          return new ActivityLoginExternalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_external is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINLDAP: {
        if ("layout/activity_login_ldap_0".equals(tag)) {
          return new ActivityLoginLdapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_ldap is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINSSO: {
        if ("layout/activity_login_sso_0".equals(tag)) {
          // ActivityLoginSsoBinding serves activity_login_sso. SsoActivityBinding for sso_activity
          // is built in block 2, and the two tags are not interchangeable.
          return new ActivityLoginSsoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_sso is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSCODE: {
        if ("layout/activity_passcode_0".equals(tag)) {
          // ActivityPasscodeBinding here and PasscodeActivityBinding in block 2 are different
          // classes. Each case accepts only its own tag.
          return new ActivityPasscodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_passcode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMETABLESETTINGS: {
        if ("layout/activity_timetable_settings_0".equals(tag)) {
          return new ActivityTimetableSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timetable_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCEFRAGMENT: {
        if ("layout/attendance_fragment_0".equals(tag)) {
          // attendance_fragment is built as AttendanceFragmentBinding2, a class name with a
          // trailing 2.
          return new AttendanceFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCELISTITEMRECENTABSENCE: {
        if ("layout/attendance_list_item_recent_absence_0".equals(tag)) {
          return new AttendanceListItemRecentAbsenceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_list_item_recent_absence is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCEPROGRESSBAR: {
        if ("layout/attendance_progress_bar_0".equals(tag)) {
          return new AttendanceProgressBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_progress_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_BETATESTERACTIVITY: {
        if ("layout/beta_tester_activity_0".equals(tag)) {
          return new BetaTesterActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for beta_tester_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYBEGINNEROVERVIEWFRAGMENT: {
        if ("layout/buddy_beginner_overview_fragment_0".equals(tag)) {
          return new BuddyBeginnerOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_beginner_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYDETAILFRAGMENT: {
        if ("layout/buddy_detail_fragment_0".equals(tag)) {
          return new BuddyDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYOVERVIEWLISTITEM: {
        if ("layout/buddy_overview_list_item_0".equals(tag)) {
          // A list item root goes through the same tag test as a whole screen. Each row view
          // inflated from this layout needs the tag, or building its binding throws.
          return new BuddyOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYPROFILEFRAGMENT: {
        if ("layout/buddy_profile_fragment_0".equals(tag)) {
          return new BuddyProfileFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYSELECTIONOVERLAY: {
        if ("layout/buddy_selection_overlay_0".equals(tag)) {
          return new BuddySelectionOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_selection_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_BUDDYSTARTFRAGMENT: {
        if ("layout/buddy_start_fragment_0".equals(tag)) {
          // buddy_start_fragment is the last of the buddy_ cases, at id 18.
          return new BuddyStartFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for buddy_start_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPUSMAPDETAILFRAGMENT: {
        if ("layout/campus_map_detail_fragment_0".equals(tag)) {
          return new CampusMapDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campus_map_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPUSMAPFLOORSDROPDOWNDIALOGLISTITEM: {
        if ("layout/campus_map_floors_dropdown_dialog_list_item_0".equals(tag)) {
          // The floors dropdown item gets its own binding class,
          // CampusMapFloorsDropdownDialogListItemBinding, separate from the other campus_map_
          // bindings.
          return new CampusMapFloorsDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campus_map_floors_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPUSMAPOVERVIEWFRAGMENT: {
        if ("layout/campus_map_overview_fragment_0".equals(tag)) {
          return new CampusMapOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campus_map_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPUSMAPOVERVIEWLISTITEM: {
        if ("layout/campus_map_overview_list_item_0".equals(tag)) {
          return new CampusMapOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campus_map_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPUSMAPOVERVIEWSUBLISTITEM: {
        if ("layout/campus_map_overview_sub_list_item_0".equals(tag)) {
          return new CampusMapOverviewSubListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for campus_map_overview_sub_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPLACEHOLDER: {
        if ("layout/card_placeholder_0".equals(tag)) {
          // The full string layout/card_placeholder_0 is compared, so a root tagged
          // layout/card_placeholder_full_screen_0 does not satisfy this case, even though it
          // starts with the same text.
          return new CardPlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_placeholder is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPLACEHOLDERFULLSCREEN: {
        if ("layout/card_placeholder_full_screen_0".equals(tag)) {
          return new CardPlaceholderFullScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_placeholder_full_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPLACEHOLDERFULLSCREENNOMARGIN: {
        if ("layout/card_placeholder_full_screen_no_margin_0".equals(tag)) {
          // The no_margin variant accepts only its own tag, not the tag of the full_screen variant
          // at 25.
          return new CardPlaceholderFullScreenNoMarginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_placeholder_full_screen_no_margin is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDPLACEHOLDERSTUDENTSUPPORT: {
        if ("layout/card_placeholder_student_support_0".equals(tag)) {
          // This case builds CardPlaceholderTorvaLinBinding for card_placeholder_student_support.
          // The error text below still uses the layout name.
          return new CardPlaceholderTorvaLinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_placeholder_student_support is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKINLISTITEM: {
        if ("layout/check_in_list_item_0".equals(tag)) {
          return new CheckInListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for check_in_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKINOVERVIEWFRAGMENT: {
        if ("layout/check_in_overview_fragment_0".equals(tag)) {
          return new CheckInOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for check_in_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTSOVERVIEWFRAGMENT: {
        if ("layout/contacts_overview_fragment_0".equals(tag)) {
          return new ContactsOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTSOVERVIEWHEADERITEM: {
        if ("layout/contacts_overview_header_item_0".equals(tag)) {
          return new ContactsOverviewHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_overview_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTSOVERVIEWLISTITEM: {
        if ("layout/contacts_overview_list_item_0".equals(tag)) {
          // Header and list items of contacts_overview_ have separate cases, so a view holder must
          // inflate the layout whose tag its root carries.
          return new ContactsOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contacts_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMHEADER: {
        if ("layout/custom_header_0".equals(tag)) {
          return new CustomHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDDEPRECATEDNOTIFICATIONCARD: {
        if ("layout/dashboard_deprecated_notification_card_0".equals(tag)) {
          return new DashboardDeprecatedNotificationCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_deprecated_notification_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDENROLLMENTPROGRESSCARD: {
        if ("layout/dashboard_enrollment_progress_card_0".equals(tag)) {
          return new DashboardEnrollmentProgressCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDENROLLMENTPROGRESSCARDITEMLAYOUT: {
        if ("layout/dashboard_enrollment_progress_card_item_layout_0".equals(tag)) {
          // Id 36 builds the item layout binding, and id 35 the card that holds it.
          return new DashboardEnrollmentProgressCardItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_card_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDENROLLMENTPROGRESSSTATUSACTIONLISTITEM: {
        if ("layout/dashboard_enrollment_progress_status_action_list_item_0".equals(tag)) {
          return new DashboardEnrollmentProgressStatusActionListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_status_action_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDFRAGMENT: {
        if ("layout/dashboard_fragment_0".equals(tag)) {
          // dashboard_fragment, at 38, is served here along with every other dashboard_ layout.
          return new DashboardFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDNEWSRECYCLER: {
        if ("layout/dashboard_news_recycler_0".equals(tag)) {
          return new DashboardNewsRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_news_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDNEWSRECYCLERCARDITEM: {
        if ("layout/dashboard_news_recycler_card_item_0".equals(tag)) {
          return new DashboardNewsRecyclerCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_news_recycler_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDRESULTSCARD: {
        if ("layout/dashboard_results_card_0".equals(tag)) {
          return new DashboardResultsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_results_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDRESULTSCARDLISTITEM: {
        if ("layout/dashboard_results_card_list_item_0".equals(tag)) {
          return new DashboardResultsCardListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_results_card_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDTIMETABLECARD: {
        if ("layout/dashboard_timetable_card_0".equals(tag)) {
          // DashboardTimetableCardBinding belongs to block 0, while the timetable_ bindings are
          // built in blocks 3 and 4.
          return new DashboardTimetableCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_timetable_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDUPDATENOTIFICATIONCARD: {
        if ("layout/dashboard_update_notification_card_0".equals(tag)) {
          return new DashboardUpdateNotificationCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_update_notification_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DEPRECATEDOVERLAY: {
        if ("layout/deprecated_overlay_0".equals(tag)) {
          // deprecated_overlay builds DeprecatedOverlayBinding.
          // dashboard_deprecated_notification_card at 34 builds its own class.
          return new DeprecatedOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for deprecated_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_DISCLAIMERFRAGMENT: {
        if ("layout/disclaimer_fragment_0".equals(tag)) {
          return new DisclaimerFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for disclaimer_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPDOWNCARD: {
        if ("layout/dropdown_card_0".equals(tag)) {
          return new DropdownCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dropdown_card is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTDROPDOWNDIALOGITEM: {
        if ("layout/dynamic_content_dropdown_dialog_item_0".equals(tag)) {
          // Dropdown dialog items are checked like any other root. There is no shared case for the
          // several dropdown dialog layouts.
          return new DynamicContentDropdownDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_dropdown_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTFRAGMENT: {
        if ("layout/dynamic_content_fragment_0".equals(tag)) {
          // dynamic_content_fragment is built as DynamicContentFragmentBinding2, with the trailing
          // 2.
          return new DynamicContentFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTFRAGMENTHEADER: {
        if ("layout/dynamic_content_fragment_header_0".equals(tag)) {
          // dynamic_content_fragment_header is the last case of block 0.
          // dynamic_content_item_header at 51 is handled by internalGetViewDataBinding1.
          return new DynamicContentFragmentHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_fragment_header is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this switch. getDataBinder returns whatever this
    // returns, so the caller then receives null instead of an exception.
    return null;
  }

  /**
   * Serves ids 51 to 100, from dynamic_content_item_header to login_activity. It uses the same tag
   * test and error text pattern as the block above.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_DYNAMICCONTENTITEMHEADER: {
        // The first case of this block, id 51. (51 - 1) / 50 = 1 brings the call here.
        if ("layout/dynamic_content_item_header_0".equals(tag)) {
          return new DynamicContentItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_item_header is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTITEMIMAGE: {
        if ("layout/dynamic_content_item_image_0".equals(tag)) {
          return new DynamicContentItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_item_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTITEMTEXT: {
        if ("layout/dynamic_content_item_text_0".equals(tag)) {
          return new DynamicContentItemTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_item_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICCONTENTITEMURL: {
        if ("layout/dynamic_content_item_url_0".equals(tag)) {
          // The url item's binding is DynamicContentItemUrlBinding, the last of the four
          // dynamic_content_item_ bindings.
          return new DynamicContentItemUrlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_content_item_url is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSDETAILFRAGMENT: {
        if ("layout/events_detail_fragment_0".equals(tag)) {
          // events_detail_fragment builds EventsDetailFragmentBinding. Overview fragment and
          // overview item follow at 56 and 57.
          return new EventsDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for events_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSOVERVIEWFRAGMENT: {
        if ("layout/events_overview_fragment_0".equals(tag)) {
          return new EventsOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for events_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EVENTSOVERVIEWITEM: {
        if ("layout/events_overview_item_0".equals(tag)) {
          return new EventsOverviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for events_overview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREGISTRATIONFRAGMENT: {
        if ("layout/exam_registration_fragment_0".equals(tag)) {
          return new ExamRegistrationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_registration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREGISTRATIONFRAGMENTDETAIL: {
        if ("layout/exam_registration_fragment_detail_0".equals(tag)) {
          // exam_registration_fragment_detail accepts only its own tag. The plain
          // exam_registration_fragment tag at 58 fails here.
          return new ExamRegistrationFragmentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_registration_fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREGISTRATIONLISTITEMOVERVIEW: {
        if ("layout/exam_registration_list_item_overview_0".equals(tag)) {
          return new ExamRegistrationListItemOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_registration_list_item_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREGISTRATIONOVERLAY: {
        if ("layout/exam_registration_overlay_0".equals(tag)) {
          // exam_registration_overlay builds ExamRegistrationOverlayBinding at id 61.
          return new ExamRegistrationOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_registration_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_EXAMREGISTRATIONOVERVIEWLISTHEADER: {
        if ("layout/exam_registration_overview_list_header_0".equals(tag)) {
          return new ExamRegistrationOverviewListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for exam_registration_overview_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FAQFRAGMENT: {
        if ("layout/faq_fragment_0".equals(tag)) {
          return new FaqFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAQLISTITEM: {
        if ("layout/faq_list_item_0".equals(tag)) {
          return new FaqListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faq_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FEATUREDJOBSITEM: {
        if ("layout/featured_jobs_item_0".equals(tag)) {
          // featured_jobs_item belongs to this block although it sorts apart from the jobs_
          // layouts.
          return new FeaturedJobsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for featured_jobs_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSON: {
        if ("layout/follow_function_activity_add_person_0".equals(tag)) {
          // The first of seven follow_function_ cases, ids 66 to 72.
          return new FollowFunctionActivityAddPersonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_activity_add_person is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONACTIVITYADDPERSONLOGINCODE: {
        if ("layout/follow_function_activity_add_person_login_code_0".equals(tag)) {
          return new FollowFunctionActivityAddPersonLoginCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_activity_add_person_login_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONFRAGMENTEDITPERSON: {
        if ("layout/follow_function_fragment_edit_person_0".equals(tag)) {
          return new FollowFunctionFragmentEditPersonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_fragment_edit_person is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONFRAGMENTOVERVIEW: {
        if ("layout/follow_function_fragment_overview_0".equals(tag)) {
          return new FollowFunctionFragmentOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_fragment_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONIMAGEVIEWLOGINCODE: {
        if ("layout/follow_function_image_view_login_code_0".equals(tag)) {
          // The image view layout has a case like any full layout, and its root needs the tag
          // layout/follow_function_image_view_login_code_0.
          return new FollowFunctionImageViewLoginCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_image_view_login_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONPERSONFOLLOWINGITEM: {
        if ("layout/follow_function_person_following_item_0".equals(tag)) {
          return new FollowFunctionPersonFollowingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_person_following_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFUNCTIONTITLEITEM: {
        if ("layout/follow_function_title_item_0".equals(tag)) {
          return new FollowFunctionTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_function_title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FORCEDUPDATEOVERLAY: {
        if ("layout/forced_update_overlay_0".equals(tag)) {
          // forced_update_overlay builds ForcedUpdateOverlayBinding at id 73.
          return new ForcedUpdateOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forced_update_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONSSETTINGSITEM: {
        if ("layout/fragment_notifications_settings_item_0".equals(tag)) {
          return new FragmentNotificationsSettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications_settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESULTSLISTITEM: {
        if ("layout/fragment_results_list_item_0".equals(tag)) {
          return new FragmentResultsListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_results_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSURVEYOVERVIEWLISTITEM: {
        if ("layout/fragment_survey_overview_list_item_0".equals(tag)) {
          return new FragmentSurveyOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALKTHROUGHSLIDEMVVM: {
        if ("layout/fragment_walkthrough_slide_mvvm_0".equals(tag)) {
          // The walkthrough slide layout builds FragmentWalkthroughSlideMvvmBinding.
          // walk_through_activity at 214 is served by block 4.
          return new FragmentWalkthroughSlideMvvmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_walkthrough_slide_mvvm is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLSCREENIMAGEACTIVITY: {
        if ("layout/fullscreen_image_activity_0".equals(tag)) {
          return new FullscreenImageActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fullscreen_image_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLSCREENOVERLAYFRAGMENT: {
        if ("layout/fullscreen_overlay_fragment_0".equals(tag)) {
          return new FullscreenOverlayFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fullscreen_overlay_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGENERICDETAIL: {
        if ("layout/item_generic_detail_0".equals(tag)) {
          // item_generic_detail, id 80, builds ItemGenericDetailBinding.
          return new ItemGenericDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_generic_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILCONTACTMEACTIVITY: {
        if ("layout/jobs_detail_contact_me_activity_0".equals(tag)) {
          // The jobs contact_me cases, 81 to 84, parallel the talent contact_me cases in block 3
          // but build different classes.
          return new JobsDetailContactMeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_contact_me_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILCONTACTMEMAIL: {
        if ("layout/jobs_detail_contact_me_mail_0".equals(tag)) {
          return new JobsDetailContactMeMailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_contact_me_mail is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILCONTACTMEPHONE: {
        if ("layout/jobs_detail_contact_me_phone_0".equals(tag)) {
          return new JobsDetailContactMePhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_contact_me_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILCONTACTMEWHATSAPP: {
        if ("layout/jobs_detail_contact_me_whatsapp_0".equals(tag)) {
          // The whatsapp variant accepts only layout/jobs_detail_contact_me_whatsapp_0.
          return new JobsDetailContactMeWhatsappBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_contact_me_whatsapp is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILFRAGMENT: {
        if ("layout/jobs_detail_fragment_0".equals(tag)) {
          return new JobsDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILTABCOMPANYINFO: {
        if ("layout/jobs_detail_tab_company_info_0".equals(tag)) {
          return new JobsDetailTabCompanyInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_tab_company_info is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSDETAILTABJOBINFO: {
        if ("layout/jobs_detail_tab_job_info_0".equals(tag)) {
          return new JobsDetailTabJobInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_detail_tab_job_info is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSFILTERACTIVITY: {
        if ("layout/jobs_filter_activity_0".equals(tag)) {
          // jobs_filter_activity builds JobsFilterActivityBinding at id 88.
          return new JobsFilterActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_filter_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSLOCATIONACTIVITY: {
        if ("layout/jobs_location_activity_0".equals(tag)) {
          return new JobsLocationActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_location_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSLOCATIONITEM: {
        if ("layout/jobs_location_item_0".equals(tag)) {
          return new JobsLocationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_location_item is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSOVERVIEWFEATUREDJOBSRECYCLER: {
        if ("layout/jobs_overview_featured_jobs_recycler_0".equals(tag)) {
          // The featured jobs recycler layout at 91 is distinct from featured_jobs_item at 65,
          // each with its own binding.
          return new JobsOverviewFeaturedJobsRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_overview_featured_jobs_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSOVERVIEWFRAGMENT: {
        if ("layout/jobs_overview_fragment_0".equals(tag)) {
          return new JobsOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSOVERVIEWJOBSCARD: {
        if ("layout/jobs_overview_jobs_card_0".equals(tag)) {
          return new JobsOverviewJobsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_overview_jobs_card is invalid. Received: " + tag);
      }
      case  LAYOUT_JOBSOVERVIEWLISTITEM: {
        if ("layout/jobs_overview_list_item_0".equals(tag)) {
          return new JobsOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for jobs_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTURERINFOLISTITEM: {
        if ("layout/lecturer_info_list_item_0".equals(tag)) {
          return new LecturerInfoListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lecturer_info_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTUREROVERVIEWCARDSEARCHTABS: {
        if ("layout/lecturer_overview_card_search_tabs_0".equals(tag)) {
          // The search tabs card builds LecturerOverviewCardSearchTabsBinding.
          // results_card_search_tabs in block 2 builds its own class.
          return new LecturerOverviewCardSearchTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lecturer_overview_card_search_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTUREROVERVIEWFRAGMENT: {
        if ("layout/lecturer_overview_fragment_0".equals(tag)) {
          // lecturer_overview_fragment is built as LecturerOverviewFragmentBinding2.
          return new LecturerOverviewFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for lecturer_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTUREROVERVIEWLISTHEADER: {
        if ("layout/lecturer_overview_list_header_0".equals(tag)) {
          return new LecturerOverviewListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lecturer_overview_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTUREROVERVIEWLISTITEM: {
        if ("layout/lecturer_overview_list_item_0".equals(tag)) {
          return new LecturerOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lecturer_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          // login_activity, id 100, is the last case of this block. (100 - 1) / 50 = 1.
          return new LoginActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
    }
    // As in block 0, this is reached only for an id outside 51 to 100, and null goes back to the
    // caller.
    return null;
  }

  /**
   * Serves ids 101 to 150, from main_activity to student_library_card_fragment.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_MAINACTIVITY: {
        if ("layout/main_activity_0".equals(tag)) {
          // main_activity, id 101, opens this block. (101 - 1) / 50 = 2.
          return new MainActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUMORELISTITEM: {
        if ("layout/menu_more_list_item_0".equals(tag)) {
          return new MenuMoreListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_more_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MODALDIALOGFRAGMENT: {
        if ("layout/modal_dialog_fragment_0".equals(tag)) {
          return new ModalDialogFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for modal_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREMENUFRAGMENT: {
        if ("layout/more_menu_fragment_0".equals(tag)) {
          // more_menu_fragment builds MoreMenuFragmentBinding. menu_more_list_item at 102 builds
          // MenuMoreListItemBinding.
          return new MoreMenuFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for more_menu_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MYBUDDYFRAGMENT: {
        if ("layout/my_buddy_fragment_0".equals(tag)) {
          // my_buddy_fragment is served here, in block 2, while the buddy_ layouts are in block 0.
          return new MyBuddyFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_buddy_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSDETAILFRAGMENT: {
        if ("layout/news_detail_fragment_0".equals(tag)) {
          return new NewsDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSOVERVIEWFRAGMENT: {
        if ("layout/news_overview_fragment_0".equals(tag)) {
          return new NewsOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSOVERVIEWITEM: {
        if ("layout/news_overview_item_0".equals(tag)) {
          return new NewsOverviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for news_overview_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOCONFIGOVERLAY: {
        if ("layout/no_config_overlay_0".equals(tag)) {
          // no_config_overlay builds NoConfigOverlayBinding at 109.
          return new NoConfigOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_config_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_NOINTERNETMESSAGE: {
        if ("layout/no_internet_message_0".equals(tag)) {
          return new NoInternetMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_internet_message is invalid. Received: " + tag);
      }
      case  LAYOUT_NOINTERNETOVERLAY: {
        if ("layout/no_internet_overlay_0".equals(tag)) {
          // no_internet_overlay (111) and no_internet_message (110) are separate cases with
          // separate tags.
          return new NoInternetOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_internet_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONCENTERFRAGMENT: {
        if ("layout/notification_center_fragment_0".equals(tag)) {
          return new NotificationCenterFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_center_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONCENTERLISTITEM: {
        if ("layout/notification_center_list_item_0".equals(tag)) {
          return new NotificationCenterListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_center_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONSETTINGSFRAGMENTOVERVIEW: {
        if ("layout/notification_settings_fragment_overview_0".equals(tag)) {
          return new NotificationSettingsFragmentOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_fragment_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_OBSOLETEOVERLAY: {
        if ("layout/obsolete_overlay_0".equals(tag)) {
          // obsolete_overlay builds ObsoleteOverlayBinding at id 115.
          return new ObsoleteOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for obsolete_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEINDICATORSTUDENTCARD: {
        if ("layout/page_indicator_student_card_0".equals(tag)) {
          // page_indicator_student_card builds PageIndicatorStudentCardBinding, separate from the
          // student_card_ bindings later in this block.
          return new PageIndicatorStudentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for page_indicator_student_card is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEPROGRESSBAR: {
        if ("layout/page_progress_bar_0".equals(tag)) {
          return new PageProgressBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for page_progress_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSCODEACTIVITY: {
        if ("layout/passcode_activity_0".equals(tag)) {
          // passcode_activity builds PasscodeActivityBinding. activity_passcode at 6 builds
          // ActivityPasscodeBinding.
          return new PasscodeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for passcode_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSCODEFRAGMENTSETTINGS: {
        if ("layout/passcode_fragment_settings_0".equals(tag)) {
          return new PasscodeFragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for passcode_fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_PRESENCEREGISTRATIONFRAGMENT: {
        if ("layout/presence_registration_fragment_0".equals(tag)) {
          // presence_registration_fragment builds PresenceRegistrationFragmentBinding, apart from
          // the registration_ cases below.
          return new PresenceRegistrationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for presence_registration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYFRAGMENT: {
        if ("layout/privacy_fragment_0".equals(tag)) {
          return new PrivacyFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODESCANNERACTIVITY: {
        if ("layout/qr_code_scanner_activity_0".equals(tag)) {
          // The scanner activity and its register overlay, at 122 and 123, each need their own
          // tag.
          return new QrCodeScannerActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_scanner_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_QRCODESCANNERREGISTEROVERLAY: {
        if ("layout/qr_code_scanner_register_overlay_0".equals(tag)) {
          return new QrCodeScannerRegisterOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for qr_code_scanner_register_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_RADIOBUTTONANSWERITEM: {
        if ("layout/radio_button_answer_item_0".equals(tag)) {
          // radio_button_answer_item builds RadioButtonAnswerItemBinding at id 124.
          return new RadioButtonAnswerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for radio_button_answer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONDROPDOWNDIALOGITEM: {
        if ("layout/registration_dropdown_dialog_item_0".equals(tag)) {
          return new RegistrationDropdownDialogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_dropdown_dialog_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONFRAGMENT: {
        if ("layout/registration_fragment_0".equals(tag)) {
          // registration_fragment accepts only its own tag, not registration_fragment_header_0 or
          // registration_fragment_item_0.
          return new RegistrationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONFRAGMENTHEADER: {
        if ("layout/registration_fragment_header_0".equals(tag)) {
          return new RegistrationFragmentHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_fragment_header is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONFRAGMENTITEM: {
        if ("layout/registration_fragment_item_0".equals(tag)) {
          return new RegistrationFragmentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_fragment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONITEMEMPTYCARD: {
        if ("layout/registration_item_empty_card_0".equals(tag)) {
          return new RegistrationItemEmptyCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_item_empty_card is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTFRAGMENTDETAIL: {
        if ("layout/result_fragment_detail_0".equals(tag)) {
          // result_fragment_detail, singular result, is id 130, distinct from the results_ layouts
          // that follow.
          return new ResultFragmentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for result_fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTSCARDSEARCHTABS: {
        if ("layout/results_card_search_tabs_0".equals(tag)) {
          return new ResultsCardSearchTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for results_card_search_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTSOVERVIEWFRAGMENT: {
        if ("layout/results_overview_fragment_0".equals(tag)) {
          return new ResultsOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for results_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RESULTSOVERVIEWLISTHEADER: {
        if ("layout/results_overview_list_header_0".equals(tag)) {
          return new ResultsOverviewListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for results_overview_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMAVAILABILITYDETAILFRAGMENT: {
        if ("layout/room_availability_detail_fragment_0".equals(tag)) {
          // The room_availability_ cases run from 134 to 137.
          return new RoomAvailabilityDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_availability_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMAVAILABILITYOVERVIEWFRAGMENT: {
        if ("layout/room_availability_overview_fragment_0".equals(tag)) {
          return new RoomAvailabilityOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_availability_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMAVAILABILITYOVERVIEWLISTITEM: {
        if ("layout/room_availability_overview_list_item_0".equals(tag)) {
          return new RoomAvailabilityOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_availability_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMAVAILABILITYSEARCHCARD: {
        if ("layout/room_availability_search_card_0".equals(tag)) {
          return new RoomAvailabilitySearchCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for room_availability_search_card is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGTHEMETYPEDROPDOWNDIALOGLISTITEM: {
        if ("layout/setting_theme_type_dropdown_dialog_list_item_0".equals(tag)) {
          // setting_theme_type_dropdown_dialog_list_item, singular setting, builds
          // SettingThemeTypeDropdownDialogListItemBinding at 138.
          return new SettingThemeTypeDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_theme_type_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSFRAGMENT: {
        if ("layout/settings_fragment_0".equals(tag)) {
          return new SettingsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSSECTIONCARD: {
        if ("layout/settings_section_card_0".equals(tag)) {
          return new SettingsSectionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_section_card is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSSECTIONROW: {
        if ("layout/settings_section_row_0".equals(tag)) {
          return new SettingsSectionRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_section_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SPLASHACTIVITY: {
        if ("layout/splash_activity_0".equals(tag)) {
          // splash_activity builds SplashActivityBinding at 142.
          return new SplashActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SSOACTIVITY: {
        if ("layout/sso_activity_0".equals(tag)) {
          // sso_activity builds SsoActivityBinding. activity_login_sso at 5 builds
          // ActivityLoginSsoBinding.
          return new SsoActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sso_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STATUSMESSAGEFRAGMENT: {
        if ("layout/status_message_fragment_0".equals(tag)) {
          return new StatusMessageFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for status_message_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCARDCONTAINERFRAGMENT: {
        if ("layout/student_card_container_fragment_0".equals(tag)) {
          // student_card_container_fragment opens the student_card_ cases at 145.
          return new StudentCardContainerFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_card_container_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCARDDROPDOWNDIALOGLISTITEM: {
        if ("layout/student_card_dropdown_dialog_list_item_0".equals(tag)) {
          return new StudentCardDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_card_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCARDOVERVIEWFRAGMENT: {
        if ("layout/student_card_overview_fragment_0".equals(tag)) {
          return new StudentCardOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_card_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCARDPROPERTIESCARD: {
        if ("layout/student_card_properties_card_0".equals(tag)) {
          return new StudentCardPropertiesCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_card_properties_card is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTCARDPROPERTIESLISTFRAGMENT: {
        if ("layout/student_card_properties_list_fragment_0".equals(tag)) {
          return new StudentCardPropertiesListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_card_properties_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTLIBRARYCARDFRAGMENT: {
        if ("layout/student_library_card_fragment_0".equals(tag)) {
          // student_library_card_fragment, id 150, is the last case of this block.
          return new StudentLibraryCardFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_library_card_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 101 to 150.
    return null;
  }

  /**
   * Serves ids 151 to 200, from student_support_detail_fragment to
   * timetable_overview_row_item_view. Its first nine cases build TorvaLin-named classes for
   * student_support_ layouts.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // An id outside 151 to 200 matches no case here and reaches the null return at the end.
    switch(internalId) {
      // Number 151, the first case in this block. The layout is paired with
      // TorvaLinDetailFragmentBinding2, whose name does not follow the layout name.
      case  LAYOUT_STUDENTSUPPORTDETAILFRAGMENT: {
        if ("layout/student_support_detail_fragment_0".equals(tag)) {
          return new TorvaLinDetailFragmentBinding2(component, view);
        }
        // The message names student_support_detail_fragment, the layout, not the binding class. An
        // error points to the layout whose tag is wrong.
        throw new IllegalArgumentException("The tag for student_support_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTISSUEREPORTOVERLAY: {
        if ("layout/student_support_issue_report_overlay_0".equals(tag)) {
          // student_support_issue_report_overlay builds TorvaLinIssueReportOverlayBinding, id 152.
          return new TorvaLinIssueReportOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_issue_report_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTOVERVIEWASKQUESTIONSCARD: {
        if ("layout/student_support_overview_ask_questions_card_0".equals(tag)) {
          // id 153 builds TorvaLinOverviewAskQuestionsCardBinding.
          return new TorvaLinOverviewAskQuestionsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_overview_ask_questions_card is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTOVERVIEWFRAGMENT: {
        if ("layout/student_support_overview_fragment_0".equals(tag)) {
          // This layout is paired with TorvaLinOverviewFragmentBinding2, not with a class
          // named after the layout.
          return new TorvaLinOverviewFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTOVERVIEWHEADERITEM: {
        if ("layout/student_support_overview_header_item_0".equals(tag)) {
          // The header item at 155 builds TorvaLinOverviewHeaderItemBinding.
          return new TorvaLinOverviewHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_overview_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTOVERVIEWQUESTIONITEM: {
        if ("layout/student_support_overview_question_item_0".equals(tag)) {
          // The question item at 156 builds TorvaLinOverviewQuestionItemBinding.
          return new TorvaLinOverviewQuestionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_overview_question_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTREPORTISSUEACTIVITY: {
        if ("layout/student_support_report_issue_activity_0".equals(tag)) {
          // The first of three report_issue cases, 157 to 159. It builds
          // TorvaLinReportIssueActivityBinding.
          return new TorvaLinReportIssueActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_report_issue_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTREPORTISSUEDROPDOWNDIALOGLISTITEM: {
        if ("layout/student_support_report_issue_dropdown_dialog_list_item_0".equals(tag)) {
          // The dropdown dialog item at 158 builds
          // TorvaLinReportIssueDropdownDialogListItemBinding.
          return new TorvaLinReportIssueDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_report_issue_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDENTSUPPORTREPORTISSUEFORM: {
        if ("layout/student_support_report_issue_form_0".equals(tag)) {
          // The form at 159 is the last TorvaLin-named binding built by this block.
          return new TorvaLinReportIssueFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for student_support_report_issue_form is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSDETAILFRAGMENT: {
        if ("layout/study_progress_detail_fragment_0".equals(tag)) {
          // study_progress_detail_fragment opens the study_progress_ cases at 160.
          return new StudyProgressDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSDETAILLISTITEM: {
        if ("layout/study_progress_detail_list_item_0".equals(tag)) {
          return new StudyProgressDetailListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_detail_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSLISTITEMHEADERROW: {
        if ("layout/study_progress_list_item_header_row_0".equals(tag)) {
          return new StudyProgressListItemHeaderRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_list_item_header_row is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSLISTITEMROW: {
        if ("layout/study_progress_list_item_row_0".equals(tag)) {
          return new StudyProgressListItemRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_list_item_row is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSOVERVIEWFRAGMENT: {
        if ("layout/study_progress_overview_fragment_0".equals(tag)) {
          return new StudyProgressOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSPROGRAMCARD: {
        if ("layout/study_progress_program_card_0".equals(tag)) {
          return new StudyProgressProgramCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for study_progress_program_card is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSDETAILDROPDOWNDIALOGLISTITEM: {
        if ("layout/studyprogress_detail_dropdown_dialog_list_item_0".equals(tag)) {
          // studyprogress_detail_dropdown_dialog_list_item, with no underscore after study, builds
          // StudyprogressDetailDropdownDialogListItemBinding, with a lower-case p in progress.
          return new StudyprogressDetailDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for studyprogress_detail_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYPROGRESSDROPDOWNDIALOGLISTITEM: {
        if ("layout/studyprogress_dropdown_dialog_list_item_0".equals(tag)) {
          // studyprogress_dropdown_dialog_list_item builds
          // StudyprogressDropdownDialogListItemBinding at 167.
          return new StudyprogressDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for studyprogress_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SURVEYACTIVITY: {
        if ("layout/survey_activity_0".equals(tag)) {
          // survey_activity builds SurveyActivityBinding at 168.
          return new SurveyActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for survey_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SURVEYOVERVIEWFRAGMENT: {
        if ("layout/survey_overview_fragment_0".equals(tag)) {
          return new SurveyOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for survey_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILCONTACTMEACTIVITY: {
        if ("layout/talent_detail_contact_me_activity_0".equals(tag)) {
          // The talent contact_me cases, 170 to 173, parallel the jobs contact_me cases of block
          // 1.
          return new TalentDetailContactMeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_contact_me_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILCONTACTMEMAIL: {
        if ("layout/talent_detail_contact_me_mail_0".equals(tag)) {
          return new TalentDetailContactMeMailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_contact_me_mail is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILCONTACTMEPHONE: {
        if ("layout/talent_detail_contact_me_phone_0".equals(tag)) {
          return new TalentDetailContactMePhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_contact_me_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILCONTACTMEWHATSAPP: {
        if ("layout/talent_detail_contact_me_whatsapp_0".equals(tag)) {
          return new TalentDetailContactMeWhatsappBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_contact_me_whatsapp is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILFRAGMENT: {
        if ("layout/talent_detail_fragment_0".equals(tag)) {
          // talent_detail_fragment builds TalentDetailFragmentBinding at 174.
          return new TalentDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILSUBVIEWTABCOMPANY: {
        if ("layout/talent_detail_subview_tab_company_0".equals(tag)) {
          return new TalentDetailSubviewTabCompanyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_subview_tab_company is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTDETAILSUBVIEWTABFUNCTION: {
        if ("layout/talent_detail_subview_tab_function_0".equals(tag)) {
          return new TalentDetailSubviewTabFunctionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_detail_subview_tab_function is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTLOCATIONRADIUSCIRCLE: {
        if ("layout/talent_location_radius_circle_0".equals(tag)) {
          // talent_location_radius_circle builds TalentLocationRadiusCircleBinding at 177.
          return new TalentLocationRadiusCircleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_location_radius_circle is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTOVERVIEWFRAGMENT: {
        if ("layout/talent_overview_fragment_0".equals(tag)) {
          return new TalentOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTOVERVIEWLISTITEM: {
        if ("layout/talent_overview_list_item_0".equals(tag)) {
          return new TalentOverviewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_overview_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTSTARTFRAGMENT: {
        if ("layout/talent_start_fragment_0".equals(tag)) {
          return new TalentStartFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_start_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDACTIVITY: {
        if ("layout/talent_wizard_activity_0".equals(tag)) {
          // talent_wizard_activity, id 181, opens eleven talent_wizard_ cases.
          return new TalentWizardActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDLISTITEMSTEPCHOICE: {
        if ("layout/talent_wizard_list_item_step_choice_0".equals(tag)) {
          return new TalentWizardListItemStepChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDLISTITEMSTEPLOCATION: {
        if ("layout/talent_wizard_list_item_step_location_0".equals(tag)) {
          return new TalentWizardListItemStepLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_location is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDLISTITEMSTEPMULTIPLECHOICE: {
        if ("layout/talent_wizard_list_item_step_multiple_choice_0".equals(tag)) {
          return new TalentWizardListItemStepMultipleChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_multiple_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPFRAGMENTINTERESTS: {
        if ("layout/talent_wizard_step_fragment_interests_0".equals(tag)) {
          // The step fragment cases run from 185 to 189, starting with interests.
          return new TalentWizardStepFragmentInterestsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_interests is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPFRAGMENTLOCATION: {
        if ("layout/talent_wizard_step_fragment_location_0".equals(tag)) {
          return new TalentWizardStepFragmentLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_location is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPFRAGMENTMULTIPLECHOICE: {
        if ("layout/talent_wizard_step_fragment_multiple_choice_0".equals(tag)) {
          return new TalentWizardStepFragmentMultipleChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_multiple_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPFRAGMENTPREFERENCES: {
        if ("layout/talent_wizard_step_fragment_preferences_0".equals(tag)) {
          return new TalentWizardStepFragmentPreferencesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPFRAGMENTSINGLECHOICE: {
        if ("layout/talent_wizard_step_fragment_single_choice_0".equals(tag)) {
          // The single choice step fragment at 189 is the last of the five step fragments.
          return new TalentWizardStepFragmentSingleChoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_single_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPINTERESTSELECTED: {
        if ("layout/talent_wizard_step_interest_selected_0".equals(tag)) {
          return new TalentWizardStepInterestSelectedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_interest_selected is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTWIZARDSTEPLISTITEMINTEREST: {
        if ("layout/talent_wizard_step_list_item_interest_0".equals(tag)) {
          return new TalentWizardStepListItemInterestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for talent_wizard_step_list_item_interest is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLECARDEVENTITEMLAYOUT: {
        if ("layout/timetable_card_event_item_layout_0".equals(tag)) {
          // timetable_card_event_item_layout, id 192, opens the timetable_ cases, which continue
          // into block 4.
          return new TimetableCardEventItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_card_event_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLECARDTRANSPARENTHEADEROVERLAY: {
        if ("layout/timetable_card_transparent_header_overlay_0".equals(tag)) {
          return new TimetableCardTransparentHeaderOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_card_transparent_header_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEVENTCARDLAYOUT: {
        if ("layout/timetable_event_card_layout_0".equals(tag)) {
          return new TimetableEventCardLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_event_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEEVENTDETAILLAYOUT: {
        if ("layout/timetable_event_detail_layout_0".equals(tag)) {
          return new TimetableEventDetailLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_event_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEMONTHVIEW: {
        if ("layout/timetable_month_view_0".equals(tag)) {
          // timetable_month_view is built as TimetableMonthViewBinding2.
          return new TimetableMonthViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_month_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLENEWDAYHEADER: {
        if ("layout/timetable_new_day_header_0".equals(tag)) {
          return new TimetableNewDayHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_new_day_header is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEOVERVIEWEVENTNEW: {
        if ("layout/timetable_overview_event_new_0".equals(tag)) {
          return new TimetableOverviewEventNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_overview_event_new is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEOVERVIEWFRAGMENT: {
        if ("layout/timetable_overview_fragment_0".equals(tag)) {
          // timetable_overview_fragment builds TimetableOverviewFragmentBinding at 199.
          return new TimetableOverviewFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_overview_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLEOVERVIEWROWITEMVIEW: {
        if ("layout/timetable_overview_row_item_view_0".equals(tag)) {
          // timetable_overview_row_item_view, id 200, is the last case of this block. (200 - 1) /
          // 50 = 3.
          return new TimetableOverviewRowItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_overview_row_item_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 151 to 200.
    return null;
  }

  /**
   * Serves ids 201 to 216, the only block with fewer than 50 cases. It holds the rest of the
   * timetable_ layouts plus walk_through_ and whats_new_.
   */
  private ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // An id from 217 to 250 would be sent here by getDataBinder, match no case and end in the null
    // below.
    switch(internalId) {
      case  LAYOUT_TIMETABLEROWVIEW: {
        if ("layout/timetable_row_view_0".equals(tag)) {
          // timetable_row_view, id 201, opens this block. (201 - 1) / 50 = 4.
          return new TimetableRowViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_row_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESETTINGSFRAGMENT: {
        if ("layout/timetable_settings_fragment_0".equals(tag)) {
          // timetable_settings_fragment is built as TimetableSettingsFragmentBinding2.
          return new TimetableSettingsFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONDETAILFRAGMENT: {
        if ("layout/timetable_subscription_detail_fragment_0".equals(tag)) {
          // The timetable_subscription_ cases run from 203 to 211.
          return new TimetableSubscriptionDetailFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONDETAILITEM: {
        if ("layout/timetable_subscription_detail_item_0".equals(tag)) {
          return new TimetableSubscriptionDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONITEM: {
        if ("layout/timetable_subscription_item_0".equals(tag)) {
          // timetable_subscription_item at 205 is distinct from the detail item at 204, each with
          // its own tag.
          return new TimetableSubscriptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONSEARCHRESULTITEM: {
        if ("layout/timetable_subscription_search_result_item_0".equals(tag)) {
          return new TimetableSubscriptionSearchResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_search_result_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONSEARCHSEARCHCARD: {
        if ("layout/timetable_subscription_search_search_card_0".equals(tag)) {
          return new TimetableSubscriptionSearchSearchCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_search_search_card is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONSEARCHTIMETABLEOPTIONITEM: {
        if ("layout/timetable_subscription_search_timetable_option_item_0".equals(tag)) {
          // The timetable option item at 208 builds
          // TimetableSubscriptionSearchTimetableOptionItemBinding.
          return new TimetableSubscriptionSearchTimetableOptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_search_timetable_option_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONWIZARDACTIVITY: {
        if ("layout/timetable_subscription_wizard_activity_0".equals(tag)) {
          // timetable_subscription_wizard_activity builds
          // TimetableSubscriptionWizardActivityBinding at 209.
          return new TimetableSubscriptionWizardActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_wizard_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONWIZARDLISTITEM: {
        if ("layout/timetable_subscription_wizard_list_item_0".equals(tag)) {
          return new TimetableSubscriptionWizardListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_wizard_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONWIZARDRESULTITEM: {
        if ("layout/timetable_subscription_wizard_result_item_0".equals(tag)) {
          return new TimetableSubscriptionWizardResultItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscription_wizard_result_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHDROPDOWNDIALOGLISTITEM: {
        if ("layout/timetable_subscriptions_search_dropdown_dialog_list_item_0".equals(tag)) {
          // timetable_subscriptions_, plural, begins at 212. Its tags carry the plural too.
          return new TimetableSubscriptionsSearchDropdownDialogListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscriptions_search_dropdown_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMETABLESUBSCRIPTIONSSEARCHFRAGMENT: {
        if ("layout/timetable_subscriptions_search_fragment_0".equals(tag)) {
          return new TimetableSubscriptionsSearchFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timetable_subscriptions_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WALKTHROUGHACTIVITY: {
        if ("layout/walk_through_activity_0".equals(tag)) {
          // walk_through_activity builds WalkThroughActivityBinding at 214.
          return new WalkThroughActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for walk_through_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WHATSNEWACTIVITY: {
        if ("layout/whats_new_activity_0".equals(tag)) {
          // whats_new_activity builds WhatsNewActivityBinding at 215.
          return new WhatsNewActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for whats_new_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_WHATSNEWLISTITEM: {
        if ("layout/whats_new_list_item_0".equals(tag)) {
          // whats_new_list_item, id 216, is the last case in the class.
          return new WhatsNewListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for whats_new_list_item is invalid. Received: " + tag);
      }
    }
    // Reached for an id from 217 to 250.
    return null;
  }

  /**
   * Resolves a layout in three steps. The table gives the internal id, and a missing key gives 0
   * and an immediate null without reading the tag. A mapped layout whose root has no tag throws
   * RuntimeException. Otherwise (internalId - 1) / 50 picks the block method, which checks the tag
   * and builds the binding. Example: main_activity gives 101, the tag is read, (101 - 1) / 50 = 2,
   * and internalGetViewDataBinding2 returns MainActivityBinding if the tag is
   * layout/main_activity_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table comes back as 0 instead of throwing.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal ids run from 1 to 216, so > 0 is the only test needed. An unmapped layout skips the
    // tag check, so its view may be untagged without error.
    if (internalId > 0) {
      // view must be non-null here. getTag on a null view throws NullPointerException before any
      // of the messages below.
      Object tag = view.getTag();
      // A missing tag is reported as RuntimeException, while a wrong tag is reported as
      // IllegalArgumentException by the block methods. The two failures can be told apart by type.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in blocks of 50 per method.
      switch ((internalId - 1) / 50) {
        // Ids 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Ids 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        // Ids 101 to 150: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
        // Ids 151 to 200: 150 / 50 = 3 and 199 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, internalId, tag);
        }
        // Ids 201 to 250 land here. Only 201 to 216 exist, so 217 to 250 would reach the switch in
        // internalGetViewDataBinding4 and return null.
        case 4: {
          return internalGetViewDataBinding4(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unmapped layout, or for an internal id of 251 or more. No block method is
    // called in either case.
    return null;
  }

  /**
   * Takes a layout whose root is given as several views. It returns null for a null or empty
   * array. For a mapped layout it reads the tag of views[0] alone and throws RuntimeException if
   * that tag is null. No branch builds a binding, so every call that does not throw yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so that views[0] below cannot fail on a null array or an index out of bounds.
    // An element of the array may still be null.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view overload. An unmapped layout skips the tag check.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      // Only the first view's tag is read. The tags of views[1] onward are not inspected.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every unmapped layout and for every mapped layout whose first view has a tag.
    return null;
  }

  /** No binding variable of this app is looked up by name. */
  @Override
  public String convertBrIdToString(int localId) {
    // localId is not read, so every value, including 0 and negative numbers, gives null.
    return null;
  }

  /** Layouts are found by resource id; a tag alone names no layout here. */
  @Override
  public int getLayoutId(String tag) {
    // The tag argument is not read. Even a tag that a block method accepts, such as
    // layout/main_activity_0, gives 0, the value the lookup table also returns for a layout it
    // does not hold.
    return 0;
  }
}
