/*
 * Wraps one private SharedPreferences file behind typed getters and setters. Each write opens its
 * own editor and applies it, so the value is readable at once while the disk write happens later.
 * A missing key yields a fixed default per getter (empty text, false, -1, 0 or an epoch date), and
 * several flags are read inverted. The single instance must be set through setInstanceWithContext
 * before getInstance, which returns null until then.
 */
package com.velsazo.mijnstucommapp.models.storage;

import android.content.Context;
import android.content.SharedPreferences;
import app.data.repository.PreferenceStore;
import app.util.ResourceUtils;
import com.velsazo.deltion.R;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.joda.time.DateTime;

/** The app's stored state: session, user, passcode lock, device and one-time flags. */
public class SharedPreferencesLocalStorage {
  private static SharedPreferencesLocalStorage instance;

  private final SharedPreferences preferences;

  private SharedPreferencesLocalStorage(Context context) {
    preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
  }

  public static SharedPreferencesLocalStorage getInstance() {
    return instance;
  }

  public static void setInstanceWithContext(Context context) {
    instance = new SharedPreferencesLocalStorage(context.getApplicationContext());
  }

  /**
   * Shared by most setters; two calls in a row make two separate editors, so related keys are not
   * written as one atomic update.
   */
  private void put(String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  private void put(String key, boolean value) {
    preferences.edit().putBoolean(key, value).apply();
  }

  private void put(String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }

  // Session

  public String getAccessToken() {
    // An empty string, not null, marks a missing token, which doesUserRequireLogin tests for.
    return preferences.getString("access_token", "");
  }

  public void storeAccessToken(String accessToken) {
    put("access_token", accessToken);
  }

  public void removeAccessToken() {
    preferences.edit().remove("access_token").apply();
  }

  public void setUserLoggedIn(boolean loggedIn) {
    put("user_logged_in", loggedIn);
  }

  public boolean doesUserRequireLogin() {
    // Login is needed unless a token exists and the logged-in flag is true; for example, a stored
    // token with the flag never set still returns true.
    return getAccessToken().isEmpty() || !preferences.getBoolean("user_logged_in", false);
  }

  public void storeIsParent(boolean isParent) {
    put("is_parent", isParent);
  }

  public boolean isNotParent() {
    // The flag defaults to false, so a user never stored as parent counts as not a parent.
    return !preferences.getBoolean("is_parent", false);
  }

  /** When a student last logged out, or null. */
  public DateTime getStudentLogoutTime() {
    long millis = preferences.getLong("student_logout_time", 0);
    // Zero doubles as the no-value marker, so a stored time of exactly epoch millis 0 also reads
    // back as null.
    return millis == 0 ? null : new DateTime(millis);
  }

  public void storeStudentLogoutTime(DateTime time) {
    put("student_logout_time", time.getMillis());
  }

  public String getBackendVersion() {
    return preferences.getString("backend_version", "");
  }

  public void storeBackendVersion(String version) {
    put("backend_version", version);
  }

  public int getTestEnvironment() {
    // Returns 2 until some environment is stored.
    return preferences.getInt("test_environment", 2);
  }

  public void storeTestEnvironment(int environment) {
    preferences.edit().putInt("test_environment", environment).apply();
  }

  // User

  public Set<String> getCurrentVisibility() {
    // By the SharedPreferences contract the returned set must not be modified; a missing key
    // yields a fresh empty set.
    return preferences.getStringSet("current_visibility", new HashSet<>());
  }

  public void storeCurrentVisibility(List<String> visibility) {
    // Copying into a HashSet drops duplicates and order; a null list throws.
    preferences.edit().putStringSet("current_visibility", new HashSet<>(visibility)).apply();
  }

  public void storeStudentNumber(String studentNumber) {
    put("student_number", studentNumber);
  }

  public String getUsername() {
    return preferences.getString("username", "");
  }

  public void storeUsername(String username) {
    put("username", username);
  }

  public void storeIdToken(String idToken) {
    put("id_token", idToken);
  }

  public String getUserTimeZone(String defaultTimeZone) {
    // The caller's default is returned whenever no time zone is stored.
    return preferences.getString("user_time_zone", defaultTimeZone);
  }

  // Device

  public String getDeviceToken() {
    return preferences.getString("device_token", "");
  }

  public void storeDeviceToken(String deviceToken) {
    preferences.edit().putString("device_token", deviceToken).apply();
  }

  public void storeDeviceId(Integer deviceId) {
    // A null id is stored as -1, the same value getDeviceId returns when nothing is stored, so
    // userHasDeviceId then reports false.
    preferences.edit().putInt("device_id", deviceId == null ? -1 : deviceId).apply();
  }

  public int getDeviceId() {
    return preferences.getInt("device_id", -1);
  }

  public boolean userHasDeviceId() {
    return getDeviceId() != -1;
  }

  // Passcode lock

  public String getPassCode() {
    return preferences.getString("pass_code", "");
  }

  public void storePassCode(String passCodeHash) {
    put("pass_code", passCodeHash);
  }

  public boolean isLocked() {
    return preferences.getBoolean("locked", false);
  }

  public void setLock(boolean locked) {
    put("locked", locked);
  }

  public String getAppLeftTime() {
    return preferences.getString("app_left_time", "");
  }

  public void storeAppLeftTime(String time) {
    put("app_left_time", time);
  }

  /** The biometric unlock switch lives in the app's default preferences, where the lock reads it. */
  public void enableFingerPrint() {
    PreferenceStore.setBoolean(true, ResourceUtils.getString(R.string.preference_key_enable_fingerprint));
  }

  public void disableFingerPrint() {
    PreferenceStore.setBoolean(false, ResourceUtils.getString(R.string.preference_key_enable_fingerprint));
  }

  // One-time flags

  public boolean hasNotShownDeprecatedOverlay() {
    // Inverted read: true until setHasShownDeprecatedOverlay has run once.
    return !preferences.getBoolean("deprecated_overlay_shown", false);
  }

  public void setHasShownDeprecatedOverlay() {
    put("deprecated_overlay_shown", true);
  }

  public boolean isOpenBetaDialogShown() {
    return preferences.getBoolean("open_beta_dialog_shown", false);
  }

  public void setOpenBetaDialogIsShown() {
    put("open_beta_dialog_shown", true);
  }

  public void resetOpenBetaDialogIsShown() {
    put("open_beta_dialog_shown", false);
  }

  public boolean shouldWalkThroughBeShown() {
    // True until onAppIsUsedOnce stores the flag; flush clears it, so the walk-through shows again
    // afterwards.
    return !preferences.getBoolean("app_used_once", false);
  }

  public void onAppIsUsedOnce() {
    put("app_used_once", true);
  }

  // Presence registration

  public String getRegisteredPresenceRegistrationEvent() {
    return preferences.getString("presence_event", "");
  }

  public void registerPresenceRegistrationEvent(String eventId) {
    put("presence_event", eventId);
  }

  public void unregisterPresenceRegistrationEvent() {
    preferences.edit().remove("presence_event").apply();
  }

  public String getRegisteredPresenceRegistrationBeacon() {
    return preferences.getString("presence_beacon", "");
  }

  public void registerPresenceRegistrationBeacon(String beacon) {
    put("presence_beacon", beacon);
  }

  public void unregisterPresenceRegistrationBeacon() {
    preferences.edit().remove("presence_beacon").apply();
  }

  /** When the registered user was first seen leaving early (ISO date-time), or null. */
  public String getPresenceRegistrationTimeForLeavingEarly() {
    // Unlike the other text getters, this one defaults to null, not an empty string.
    return preferences.getString("presence_left_early", null);
  }

  public void storePresenceRegistrationTimeForLeavingEarly(String time) {
    // Passing null to putString removes the key, so a null time clears the stored value.
    preferences.edit().putString("presence_left_early", time).apply();
  }

  // Status messages

  public Date getStatusMessageRequestDate(int id) {
    // A missing key gives a Date at epoch 0 rather than null; keys are per id, as in
    // status_message_request_7.
    return new Date(preferences.getLong("status_message_request_" + id, 0));
  }

  public void storeStatusMessageRequestDate(Date date, int id) {
    put("status_message_request_" + id, date.getTime());
  }

  public Date getStatusMessageCooldownDate(int id) {
    return new Date(preferences.getLong("status_message_cooldown_" + id, 0));
  }

  public void storeStatusMessageCooldownDate(Date date, int id) {
    // A null date stores 0, which reads back the same as a missing key.
    put("status_message_cooldown_" + id, date == null ? 0 : date.getTime());
  }

  public void removeStatusMessageCooldownDate(int id) {
    preferences.edit().remove("status_message_cooldown_" + id).apply();
  }

  /** Clears everything stored (logout). */
  public void flush() {
    // Clears only this file: the fingerprint switch in PreferenceStore and the registrations file
    // of FileLocalStorage stay as they are.
    preferences.edit().clear().apply();
  }
}
