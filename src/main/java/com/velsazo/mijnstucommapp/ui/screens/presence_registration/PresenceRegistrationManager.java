/*
 * Works out which presence state the user is in and pushes it to registered StateListeners. One
 * eagerly created instance holds the beacon regions that BeaconScanner reports in range through
 * updateBeacon; each report, and each explicit updatePresenceState call, reruns a fixed chain of
 * checks over network, timetable windows, a stored registration, Bluetooth and location. In
 * timetable mode setTimetableEvents replaces the event list and rebuilds the scan set from the
 * beacons of events whose window is open; otherwise the scan set comes from three parallel
 * resource arrays. Window sizes are seconds read once from config in the constructor.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.content.Context;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.models.presenceregistration.Beacon;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.Location;
import com.velsazo.mijnstucommapp.models.timetable.Room;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import util.BluetoothLocationUtils;
import app.util.DateUtils;
import util.NetworkUtils;
import app.util.ResourceUtils;

import presence.BeaconScanner;
import presence.PresenceState;

import beacon.BeaconIdentifier;
import beacon.BeaconRegion;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import beaconscan.BeaconScanCallback;

public class PresenceRegistrationManager implements BeaconScanCallback {
    private static final PresenceRegistrationManager instance = new PresenceRegistrationManager();

    /**
     * Regions the scanner currently reports in range, not the configured scan set; the view model
     * reads the first one when registering.
     */
    public final List<BeaconRegion> beacons = new ArrayList<>();

    /**
     * Copy-on-write, so a listener may add or remove itself during notifyListeners without
     * breaking the loop.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    private final List<TimetableEvent> timetableEvents = new ArrayList<>();
    /**
     * Subset of timetableEvents whose span, from registerTimeBeforeStart seconds before the start
     * up to the end, contains now; rebuilt by updateEventsInRange.
     */
    private final List<TimetableEvent> eventsInRange = new ArrayList<>();

    private final ConfigProviderPresenceRegistration configProvider;
    private final BeaconScanner beaconScanner;
    private final AttendanceChecker attendanceChecker;

    // Time after the start of the event during which registering is still possible
    private final int maxRegistrationTimeAfterStart;

    // Time that the window to register opens before the event
    private final int registerTimeBeforeStart;

    // Maximum time allowed away
    private final int maxAllowedAwayTime;

    @FunctionalInterface
    public interface StateListener {
        void onStateChanged(PresenceState state);
    }

    /**
     * Check if all requirements to do a presence registration are met.
     *
     * @return true if all are met
     */
    private boolean checkRequirements() {
        // The checks run in this order and only the first failure is reported, so with Bluetooth
        // off no location problem is shown.
        if (BluetoothLocationUtils.isBluetoothEnabled()) {
            if (BluetoothLocationUtils.hasLocationPermission()) {
                if (!BluetoothLocationUtils.isLocationEnabled()) {
                    notifyListeners(PresenceState.NO_LOCATION_ENABLED);
                    return false;
                }
            } else {
                notifyListeners(PresenceState.NO_LOCATION_PERMISSION);
                return false;
            }
        } else {
            notifyListeners(PresenceState.NO_BLUETOOTH_ENABLED);
            return false;
        }

        return true;
    }

    /**
     * Both bounds are exclusive: exactly at the start or end moment this returns false.
     */
    private static boolean isWithinRange(LocalDateTime startRangeDate, LocalDateTime endRangeDate) {
        LocalDateTime currentDate = DateUtils.now().toLocalDateTime();
        boolean isAfterStart = currentDate.isAfter(startRangeDate);
        boolean isBeforeEnd = currentDate.isBefore(endRangeDate);
        return isAfterStart && isBeforeEnd;
    }

    private boolean isWithinAwayWindow() {
        LocalDateTime currentDate = DateUtils.now().toLocalDateTime();

        boolean isWithinWindow = false;
        for (TimetableEvent event : eventsInRange) {
            LocalDateTime endDate = getEventEnd(event);
            if (endDate == null) continue;

            // True once any event in range is within its last maxAllowedAwayTime seconds: with an
            // end of 10:00 and 600 seconds, from just after 9:50.
            if (endDate.minusSeconds(maxAllowedAwayTime).isBefore(currentDate)) {
                isWithinWindow = true;
            }
        }

        return isWithinWindow;
    }

    /**
     * Returns null when the date string does not parse; callers skip such events.
     */
    private static LocalDateTime getEventEnd(TimetableEvent timetableEvent) {
        DateTime eventEndDate = DateUtils.parseDateTime(timetableEvent.endDate);
        return eventEndDate != null ? eventEndDate.toLocalDateTime() : null;
    }

    private static LocalDateTime getEventStart(TimetableEvent timetableEvent) {
        DateTime eventStartDate = DateUtils.parseDateTime(timetableEvent.startDate);
        return eventStartDate != null ? eventStartDate.toLocalDateTime() : null;
    }

    public static PresenceRegistrationManager getInstance() {
        return instance;
    }

    /**
     * loadBeacons runs before any timetable is set, so in timetable mode the scanner starts with
     * an empty set until setTimetableEvents is called.
     */
    private PresenceRegistrationManager() {
        configProvider = new ConfigProviderPresenceRegistration();
        beaconScanner = new BeaconScanner(this);
        attendanceChecker = new AttendanceChecker(this);

        maxRegistrationTimeAfterStart = configProvider.getMaximumRegistrationTimeAfterStart();
        registerTimeBeforeStart = configProvider.getRegisterTimeBeforeStart();
        maxAllowedAwayTime = configProvider.getMaximumAllowedAwayTime();

        loadBeacons();
    }

    /**
     * True if any event is inside its registration window: with a start of 9:00, 900 seconds
     * before and 600 after, from just after 8:45 until just before 9:10. An unparseable start
     * counts as false.
     */
    private boolean hasEventInWindow() {
        return eventsInRange.stream()
                .map(event -> {
                    LocalDateTime startDate = getEventStart(event);
                    if (startDate == null) return false;

                    return isWithinRange(
                            startDate.minusSeconds(registerTimeBeforeStart), startDate.plusSeconds(maxRegistrationTimeAfterStart)
                    );
                }).reduce(false, (a, b) -> a || b);
    }

    /**
     * Get the events, that are currently in the range of presence registration.
     *
     * @return true if there are events in range.
     */
    private boolean updateEventsInRange() {
        // Cleared first so that events whose span has closed drop out.
        eventsInRange.clear();

        for (TimetableEvent event : timetableEvents) {
            LocalDateTime startDate = getEventStart(event);
            LocalDateTime endDate = getEventEnd(event);
            if (startDate == null || endDate == null) continue;

            if (isWithinRange(startDate.minusSeconds(registerTimeBeforeStart), endDate)) {
                eventsInRange.add(event);
            }
        }

        return !eventsInRange.isEmpty();
    }

    /**
     * Check if there are beacons in range of the device
     *
     * @return true if there are beacons in range
     */
    private boolean hasBeacons() {
        return !beacons.isEmpty();
    }

    /**
     * Compares the string form of each region in range with the string stored at registration; the
     * view model stores String.valueOf of a region, so both sides rely on the same string form.
     */
    private boolean isRegisteredBeaconNearby() {
        if (beacons.isEmpty()) {
            return false;
        }

        for (BeaconRegion b : beacons) {
            String beaconData = String.valueOf(b);
            if (SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationBeacon().equals(beaconData)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true whenever a registration id is stored, even if the requirements fail; the
     * failing requirement has then already been reported and updatePresenceState stops here.
     */
    private boolean handleRegisteredEvent() {
        String registeredEvent = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent();

        if (!registeredEvent.isEmpty()) {
            if (checkRequirements()) {
                if (isRegisteredBeaconNearby()) {
                    // Registered beacon is still in range. Can check-out.
                    notifyListeners(useTimetable() ? PresenceState.PRESENT_EVENT : PresenceState.PRESENT_ROOM);
                } else {
                    // Inside the final away window and with no attendance recorded yet, NO_CLASSES
                    // is shown instead of LEFT_EARLY.
                    if (isWithinAwayWindow() && !attendanceChecker.isAttendanceRecorded()) {
                        notifyListeners(PresenceState.NO_CLASSES);
                    } else {
                        // Registered beacon is not nearby, so user has left early
                        notifyListeners(PresenceState.LEFT_EARLY);
                    }
                }
            }
            return true;
        }

        return false;
    }

    // Adds a region for every beacon in the rooms of the event's locations
    private void addEventBeacons(List<BeaconRegion> beacons, TimetableEvent timetableEvent) {
        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[20];
        random.nextBytes(seed);

        Location[] locations = timetableEvent.getLocations();
        for (Location loc : locations) {
            Room[] rooms = loc.getRooms();
            for (Room room : rooms) {
                for (Beacon beacon : room.getBeacons()) {
                    // A malformed uuid string makes UUID.fromString throw; beacons lacking a major
                    // or a minor get no region.
                    UUID beaconUuid = UUID.fromString(beacon.getUuid());

                    if (beacon.getMajor() != null && beacon.getMinor() != null) {
                        int major = Integer.parseInt(beacon.getMajor());
                        int minor = Integer.parseInt(beacon.getMinor());
                        // The region's first argument is a random integer in string form, not
                        // derived from the beacon.
                        beacons.add(new BeaconRegion(String.valueOf(random.nextInt()), BeaconIdentifier.fromUuid(beaconUuid), BeaconIdentifier.fromInt(major), BeaconIdentifier.fromInt(minor)));
                    }
                }
            }
        }
    }

    private boolean useTimetable() {
        return configProvider.shouldUseTimetableInPresenceRegistration();
    }

    /**
     * Listeners are called synchronously on the thread that triggered the notification.
     */
    private void notifyListeners(PresenceState state) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    private void loadBeacons() {
        if (configProvider.shouldUseTimetableInPresenceRegistration()) {
            loadBeaconsFromTimetable();
        } else {
            loadBeaconsFromResources();
        }
    }

    private void loadBeaconsFromResources() {
        List<BeaconRegion> beacons = new ArrayList<>();

        String[] beaconUuids = ResourceUtils.getStringArray(R.array.presence_registration_beacon_uuid);
        int[] beaconMajor = ResourceUtils.getIntArray(R.array.presence_registration_beacon_major);
        int[] beaconMinor = ResourceUtils.getIntArray(R.array.presence_registration_beacon_minor);

        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[20];
        random.nextBytes(seed);

        // When the three arrays differ in length no region is built and the scanner gets an empty
        // set.
        if(beaconUuids.length == beaconMajor.length && beaconUuids.length == beaconMinor.length) {
            for (int i = 0; i < beaconUuids.length; i++) {
                beacons.add(new BeaconRegion(String.valueOf(random.nextInt()), BeaconIdentifier.fromUuid(UUID.fromString(beaconUuids[i])), BeaconIdentifier.fromInt(beaconMajor[i]), BeaconIdentifier.fromInt(beaconMinor[i])));
            }
        }

        beaconScanner.setBeacons(beacons);
    }

    private void loadBeaconsFromTimetable() {
        // Built from eventsInRange, which is rebuilt here from the current timetable events.
        updateEventsInRange();
        List<BeaconRegion> beacons = new ArrayList<>();
        // Only events in range at this moment contribute beacons; the set is rebuilt only from the
        // constructor and setTimetableEvents.
        for (TimetableEvent event : eventsInRange) {
            addEventBeacons(beacons, event);
        }

        beaconScanner.setBeacons(beacons);
    }

    @Override
    public Context getContext() {
        return VelsaZoApplication.context;
    }

    @Override
    public void updateBeacon(int action, BeaconRegion beacon) {
        // Action 0 removes the region; any other value adds it if absent, so the list holds no
        // duplicates by equals. Every call then recomputes and broadcasts the state.
        if (action == 0) {
            beacons.remove(beacon);
        } else {
            if (!beacons.contains(beacon)) {
                beacons.add(beacon);
            }
        }

        updatePresenceState();
    }

    /**
     * Add a listener to listen to updates in state from the manager
     *
     * @param listener listener to be added
     */
    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    /**
     * Remove a previously registered listener
     *
     * @param listener listener to be removed
     */
    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Update the current state of the manager, and notify any listeners what the current state of the manager is
     */
    public void updatePresenceState() {
        // First check if we have an internet connection, otherwise a registration can't take place anyway
        if (!NetworkUtils.isNetworkAvailable()) {
            // Each path through this method notifies exactly one state and then stops, so the
            // order of the checks decides which state wins.
            notifyListeners(PresenceState.NO_INTERNET);
            return;
        }

        // When we should use the timetable, check if there are events to register for.
        // No need to do anything if there are no events.
        if (useTimetable() && !updateEventsInRange()) {
            notifyListeners(PresenceState.NO_CLASSES);
            return;
        }

        // If there is an event the user is registered for, check if we can proceed with checking out
        if (handleRegisteredEvent()) {
            return;
        }

        // An event can still be in range, whose span runs until its end, after its registration
        // window has closed; with no stored registration that reports ERROR.
        if (useTimetable() && !hasEventInWindow()) {
            notifyListeners(PresenceState.ERROR);
            return;
        }

        if (checkRequirements()) {
            // No beacons in range
            if (!hasBeacons()) {
                // hasBeacons looks at regions the scanner reports, not the configured set, so no
                // region in range gives WRONG_ROOM.
                notifyListeners(PresenceState.WRONG_ROOM);
                return;
            }

            notifyListeners(useTimetable() ? PresenceState.REGISTER_EVENT : PresenceState.REGISTER_ROOM);
        }
    }

    @Override
    public void onBeaconEnter(BeaconRegion region) {

    }

    @Override
    public void onBeaconExit(BeaconRegion region) {

    }

    public void setTimetableEvents(List<TimetableEvent> events) {
        // Copies the given list and rebuilds the scan set; it does not recompute or broadcast the
        // state itself.
        timetableEvents.clear();
        timetableEvents.addAll(events);

        loadBeacons();
    }
}
