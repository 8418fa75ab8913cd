package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;

import app.util.DateUtils;
import presence.PresenceState;

/**
 * Keeps the moment a registered user was first seen leaving early, which the left-early countdown
 * counts from; being present again clears it, and so does ending the registration.
 */
class AttendanceChecker implements PresenceRegistrationManager.StateListener {

    AttendanceChecker(PresenceRegistrationManager manager) {
        manager.addListener(this);
    }

    /** Whether leaving early has been recorded for the current registration. */
    boolean isAttendanceRecorded() {
        String leftAt = SharedPreferencesLocalStorage.getInstance().getPresenceRegistrationTimeForLeavingEarly();
        return leftAt != null && !leftAt.isEmpty();
    }

    @Override
    public void onStateChanged(PresenceState state) {
        SharedPreferencesLocalStorage storage = SharedPreferencesLocalStorage.getInstance();
        if (state == PresenceState.LEFT_EARLY) {
            if (!isAttendanceRecorded()) {
                storage.storePresenceRegistrationTimeForLeavingEarly(DateUtils.now().toString());
            }
        } else if (state == PresenceState.PRESENT_ROOM || state == PresenceState.PRESENT_EVENT
                || storage.getRegisteredPresenceRegistrationEvent().isEmpty()) {
            storage.storePresenceRegistrationTimeForLeavingEarly(null);
        }
    }
}
