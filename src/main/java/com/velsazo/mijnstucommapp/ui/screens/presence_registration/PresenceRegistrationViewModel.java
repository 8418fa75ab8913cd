/*
 * Turns PresenceRegistrationManager states into the screen's LiveData and carries out the button
 * action for the current state. While resumed it is a manager listener; each state is stored in
 * registrationState, and the icon, title, message and detail LiveData are mapped from it. Network
 * calls for the timetable, for registering and for cancelling are attached as temporary sources of
 * messageResId, and each result handler stores or clears the registration id and beacon string
 * that the manager reads back, then asks the manager to recompute. A LEFT_EARLY state starts a
 * countdown from the stored leaving time.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import repository.PresenceRegistrationRepository;
import repository.TimetableRepository;

import app.ui.base.LiveDataCombiner;
import app.ui.base.NavigationViewModel;
import app.ui.base.SingleLiveEvent;

import util.BluetoothLocationUtils;
import app.util.CommonIntentsUtils;
import app.util.DateUtils;
import app.util.ResourceUtils;

import presence.PresenceState;
import presence.StateDetailCombiner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import beacon.BeaconRegion;

import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

import resource.Resource;

import strings.TextChecks;

import org.joda.time.format.PeriodFormat;

public class PresenceRegistrationViewModel extends NavigationViewModel implements PresenceRegistrationManager.StateListener {

    /**
     * Also hosts the request sources; a MediatorLiveData follows its sources only while it has an
     * active observer, so request results arrive only while the fragment observes it.
     */
    public final MediatorLiveData<Integer> messageResId = new MediatorLiveData<>();
    public final MutableLiveData<PresenceState> registrationState = new MutableLiveData<>();

    private final MutableLiveData<TimetableEvent> currentEvent = new MutableLiveData<>();

    /**
     * Countdown text written on each timer tick and combined with the state in getLeftEarlyText.
     */
    private final MutableLiveData<String> leftEarlyText = new MutableLiveData<>();
    private CountDownTimer leftEarlyTimer;

    public final SingleLiveEvent<Object> permissionRequestEvent = new SingleLiveEvent<>();

    /**
     * Last matched room id, written only by findRoomIdForCurrentBeacon.
     */
    private String currentRoomId;

    private final PresenceRegistrationRepository registrationRepository;
    private final ConfigProviderPresenceRegistration configProvider;
    private final TimetableRepository timetableRepository;
    private final PresenceRegistrationManager manager;

    public PresenceRegistrationViewModel() {
        this.registrationRepository = new PresenceRegistrationRepository();
        this.configProvider = new ConfigProviderPresenceRegistration();
        this.timetableRepository = TimetableRepository.getInstance();
        this.manager = PresenceRegistrationManager.getInstance();

        // observeForever on the inherited visible LiveData; any emitted value triggers a
        // recompute, and the value itself is ignored.
        visible.observeForever(this::onBluetoothStateChanged);
    }

    private void loadTimetable(boolean forced) {
        loading.setValue(true);
        // clearError passes forced as true; resume and screen changes pass false.
        addRequestSource(timetableRepository.fetchTimetable(1, forced), this::onTimetableResult);
    }

    private <T> void addRequestSource(LiveData<Resource<T>> source, Observer<Resource<T>> observer) {
        messageResId.addSource(source, result -> {
            // The source is dropped at the first non-null result that is not LOADING, so each
            // request delivers its final result once; the observer also sees the loading emissions
            // before it.
            if (result != null && result.status != Status.LOADING) {
                messageResId.removeSource(source);
            }
            observer.onChanged(result);
        });
    }

    private String findRoomIdForCurrentBeacon() {
        // Expects at least one region in range; only the first is matched, against resource arrays
        // read by index as parallel lists.
        BeaconRegion region = PresenceRegistrationManager.getInstance().beacons.get(0);
        String[] beaconUuIds = ResourceUtils.getStringArray(R.array.presence_registration_beacon_uuid);
        String[] beaconRoomId = ResourceUtils.getStringArray(R.array.presence_registration_beacon_room_id);
        int[] beaconMajor = ResourceUtils.getIntArray(R.array.presence_registration_beacon_major);
        int[] beaconMinor = ResourceUtils.getIntArray(R.array.presence_registration_beacon_minor);

        for(int i = 0; i < beaconUuIds.length; i++) {
            // The uuid is compared ignoring case; major and minor are compared as decimal strings.
            if(beaconUuIds[i].equalsIgnoreCase(region.getUuid().toString()) && String.valueOf(beaconMajor[i]).equals(region.getMajor().toString()) && String.valueOf(beaconMinor[i]).equals(region.getMinor().toString())) {
                currentRoomId = beaconRoomId[i];
                return beaconRoomId[i];
            }
        }

        String errorMessage = className + "_getRoomIdForCurrentBeacon() - roomId was not found, region: " + region + " beaconUuIds: "
                + Arrays.toString(beaconUuIds) + " beaconRoomId: " + Arrays.toString(beaconRoomId) + " beaconMajor: " + Arrays.toString(beaconMajor)
                + " beaconMinor: " + Arrays.toString(beaconMinor);
        logger.error(errorMessage, new Resources.NotFoundException());

        // An empty string means no room matched; registerRoomPresence then sends nothing.
        return "";
    }

    public boolean isPresenceEnabled() {
        return true;
    }

    private boolean isRegistrationAvailable() {
        return registrationRepository.hasRegistration();
    }

    private static Drawable loadStateIcon(PresenceState state) {
        // A zero resource id means the state has no button background, which gives a null
        // drawable.
        if(state.getButtonBackgroundRes() != 0) {
            return ResourceUtils.getDrawable(state.getButtonBackgroundRes());
        }
        return null;
    }

    private static String loadStateTitle(PresenceState state) {
        return ResourceUtils.getString(state.getButtonTextRes());
    }

    /**
     * Room states show the matched room id, event states format times from currentEvent (empty
     * when none is loaded), and every other state uses its description string.
     */
    private String buildStateMessage(PresenceState state) {
        switch (state) {
            case PRESENT_ROOM:
            case REGISTER_ROOM:
                return findRoomIdForCurrentBeacon();
            case REGISTER_EVENT:
                return currentEvent.getValue() != null ? ResourceUtils.getFormattedString(R.string.attendance_time_from_to, currentEvent.getValue().startDate, currentEvent.getValue().endDate) : "";
            case PRESENT_EVENT:
                return currentEvent.getValue() != null ? ResourceUtils.getFormattedString(R.string.presence_registration_class_end, currentEvent.getValue().endDate) : "";
        }
        return ResourceUtils.getString(state.getDescriptionRes());
    }

    private void onTimetableResult(Resource<List<TimetableEvent>> networkResponse) {
        if (networkResponse != null) {
            // Runs on every emission, including LOADING; the updatePresenceState at the end runs
            // each time, even for a null response.
            loading.setValue(networkResponse.status == Status.LOADING);

            if (networkResponse.hasData()) {
                // Only use first event if available
                if (!networkResponse.getData().isEmpty()) {
                    // The first entry becomes currentEvent; an empty list keeps the previous
                    // event.
                    currentEvent.setValue(networkResponse.getData().get(0));
                }

                // Send timetable events to manager
                manager.setTimetableEvents(networkResponse.getData());
            } else if (networkResponse.isError()) {
                String errorMessage = className + "_makeCallForTimetableEvents() - something went wrong, networkError: "
                        + networkResponse.getError().getMessage();
                logger.error(errorMessage, new Exception());
                messageResId.setValue(R.string.presence_registration_toast_error_message);
            }
        }

        manager.updatePresenceState();
    }

    /**
     * Used through getStateDetail by StateDetailCombiner; only REGISTER_EVENT and LEFT_EARLY
     * differ from the state's title string.
     */
    private String buildStateDetail(PresenceState state, String leftEarlyText) {
        switch (state) {
            case REGISTER_EVENT:
                return currentEvent.getValue() != null ? currentEvent.getValue().getNameLong() : "";
            case LEFT_EARLY:
                return leftEarlyText;
        }

        return ResourceUtils.getString(state.getTitleRes());
    }

    private void onBluetoothStateChanged(Boolean visible) {
        manager.updatePresenceState();
    }

    private void onBeaconRegistrationResult(Resource<BeaconId> networkResponse) {
        if (networkResponse != null) {
            loading.setValue(networkResponse.status == Status.LOADING);

            // A success without a non-blank id stores nothing and shows no error.
            if (networkResponse.isSuccess() && networkResponse.hasData() && TextChecks.hasText(networkResponse.getData().getId())) {
                // Store the currently registered ID, to be able to cancel it again
                SharedPreferencesLocalStorage.getInstance().registerPresenceRegistrationEvent(networkResponse.getData().getId());

                // Store the beacon that we're currently registered to
                SharedPreferencesLocalStorage.getInstance().registerPresenceRegistrationBeacon(String.valueOf(manager.beacons.get(0)));
            } else if (networkResponse.isError()) {
                messageResId.setValue(R.string.presence_registration_toast_error_message);
            }

            manager.updatePresenceState();
        }
    }

    private void onBeaconUnregistrationResult(boolean updateState, Resource<Void> networkResponse) {
        if (networkResponse != null) {
            loading.setValue(networkResponse.status == Status.LOADING);

            if (networkResponse.isSuccess()) {
                // Clear the stored registration ID, and associated beacon
                SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationEvent();
                SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationBeacon();
            } else if (networkResponse.isError()) {
                messageResId.setValue(R.string.presence_registration_toast_error_message);
            }

            // False when cancelling is a side effect of a requirement state in onStateChanged, so
            // the result does not start another recompute.
            if (updateState) {
                manager.updatePresenceState();
            }
        }
    }

    public LiveData<Integer> getStateResId() {
        // Each getter builds a new mapped LiveData on every call; it emits only while observed.
        return Transformations.map(registrationState, PresenceState::getIconRes);
    }

    public LiveData<Drawable> getStateIcon() {
        return Transformations.map(registrationState, PresenceRegistrationViewModel::loadStateIcon);
    }

    public LiveData<String> getStateTitle() {
        return Transformations.map(registrationState, PresenceRegistrationViewModel::loadStateTitle);
    }

    public LiveData<String> getStateMessage() {
        return Transformations.map(registrationState, this::buildStateMessage);
    }

    public LiveData<String> getLeftEarlyText() {
        // Combines state and countdown text through StateDetailCombiner, which is constructed with
        // this model.
        return LiveDataCombiner.combine(registrationState, leftEarlyText, new StateDetailCombiner(this));
    }

    public LiveData<Boolean> isStateActionable() {
        return Transformations.map(registrationState, PresenceState::getActionable);
    }

    public void refreshPresence() {
        manager.updatePresenceState();
    }

    public void onLocationPermissionGranted() {
        // Try again!
        requestLocationAccess();
    }

    public void onLocationDenied() {
    }

    private void enableBluetooth() {
        // Enabling the adapter is asynchronous, so this recompute may still see Bluetooth off; the
        // fragment's Bluetooth state receiver triggers a later refresh.
        BluetoothAdapter.getDefaultAdapter().enable();
        manager.updatePresenceState();
    }

    private void requestLocationAccess() {
        boolean isLocationEnabled = BluetoothLocationUtils.isLocationEnabled();
        boolean hasLocationConsent = BluetoothLocationUtils.hasLocationPermission();

        // Permission is asked first; the settings screen opens only once permission is held, or on
        // versions before runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationConsent) {
            // Runtime permission check
            permissionRequestEvent.call();
        } else if (!isLocationEnabled) {
            // Launch native Location-settings
            CommonIntentsUtils.startActivitySafely(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public void stopPresenceListening() {
        manager.removeListener(this);
    }

    public void onPresenceAction(PresenceState state) {
        // States not listed here, such as PRESENT_EVENT, LEFT_EARLY or NO_CLASSES, do nothing when
        // their button is pressed.
        switch (state) {
            case NO_BLUETOOTH_ENABLED:
                enableBluetooth();
                break;
            case NO_LOCATION_PERMISSION:
            case NO_LOCATION_ENABLED:
                requestLocationAccess();
                break;
            case REGISTER_ROOM:
                registerRoomPresence();
                break;
            case REGISTER_EVENT:
                registerEventPresence();
                break;
            case PRESENT_ROOM:
                unregisterPresence(true);
                break;
        }
    }

    private void registerRoomPresence() {
        // The room id is looked up for the beacon seen now. Without a match nothing is sent.
        String roomId = findRoomIdForCurrentBeacon();
        if (!roomId.isEmpty()) {
            registerPresence(roomId, false);
        }
    }

    private void registerEventPresence() {
        if (currentEvent.getValue() != null && !currentEvent.getValue().getId().isEmpty()) {
            registerPresence(currentEvent.getValue().getId(), true);
        }
    }

    private void registerPresence(String id, boolean isEvent) {
        loading.setValue(true);
        addRequestSource(registrationRepository.submitPresence(id, isEvent), this::onBeaconRegistrationResult);
    }

    private void unregisterPresence(boolean updateState) {
        loading.setValue(true);
        // Cancels the id stored by onBeaconRegistrationResult.
        String registeredEvent = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent();
        addRequestSource(registrationRepository.cancelPresence(registeredEvent), result -> onBeaconUnregistrationResult(updateState, result));
    }

    public void startPresenceListening() {
        // Added before loading so that the recompute after the timetable arrives reaches this
        // model; onPause removes it through stopPresenceListening.
        manager.addListener(this);

        // In timetable mode the recompute happens in onTimetableResult, after the manager has the
        // fresh events.
        if (configProvider.shouldUseTimetableInPresenceRegistration()) {
            loadTimetable(false);
        } else {
            manager.updatePresenceState();
        }
    }

    @Override
    public void onScreenChanged() {
        if (configProvider.shouldUseTimetableInPresenceRegistration()) {
            loadTimetable(false);
        } else {
            manager.updatePresenceState();
        }
    }

    @Override
    public void onStateChanged(PresenceState state) {
        // Any other state cancels a running countdown, so the text stops updating.
        if (state == PresenceState.LEFT_EARLY) {
            startLeftEarlyCountdown();
        } else if (leftEarlyTimer != null) {
            // There's probably a running countdown, so stop that
            leftEarlyTimer.cancel();
        }

        // Losing Bluetooth or location is treated as being checked out: a stored registration is
        // cancelled on the server, without a follow-up recompute.
        if ((state == PresenceState.NO_BLUETOOTH_ENABLED) || (state == PresenceState.NO_LOCATION_PERMISSION) || (state == PresenceState.NO_LOCATION_ENABLED)) {
            // We are not checked in anymore, remove the saved registration
            if (isRegistrationAvailable()) {
                unregisterPresence(false);
            }
        }

        registrationState.setValue(state);
    }

    @Override
    public void clearError() {
        if (configProvider.shouldUseTimetableInPresenceRegistration()) {
            // Retrying passes forced as true, unlike the resume and screen-change loads.
            loadTimetable(true);
        } else {
            manager.updatePresenceState();
            loading.setValue(false);
        }
    }

    private void startLeftEarlyCountdown() {
        // With no leaving time stored, no timer starts and leftEarlyText keeps its last value.
        String timeToCountFrom = SharedPreferencesLocalStorage.getInstance().getPresenceRegistrationTimeForLeavingEarly();

        if (timeToCountFrom != null && !timeToCountFrom.isEmpty()) {
            long leftEarlyStartTimeMillis;
            long currentTimeMillis;

            BaseDateTime leftEarlyTime = DateUtils.parseDateTime(timeToCountFrom);
            leftEarlyStartTimeMillis = (leftEarlyTime != null) ? leftEarlyTime.getMillis() : 0;

            BaseDateTime currentTime = DateUtils.now();
            currentTimeMillis = currentTime.getMillis();

            int maxAwayTime = configProvider.getMaximumAllowedAwayTime();
            // Remaining time is the allowed away time minus the time since leaving: with 600
            // seconds allowed and 120 seconds elapsed, 480000 ms. An unparseable stored time is
            // taken as 0 millis.
            long millis = maxAwayTime * 1000 - (currentTimeMillis - leftEarlyStartTimeMillis);

            // Create and start a timer
            leftEarlyTimer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Drops the sub-second part: 479500 ms becomes 479000, which an English locale
                    // prints in words as 7 minutes and 59 seconds.
                    long truncatedSeconds = (millisUntilFinished / 1000) * 1000;
                    Period remaining = new Period(truncatedSeconds);
                    String countdown = PeriodFormat.wordBased(Locale.getDefault()).print(remaining);
                    leftEarlyText.setValue(ResourceUtils.getFormattedString(R.string.presence_registration_left_early, countdown));
                }

                @Override
                public void onFinish() {

                }
            };
            leftEarlyTimer.start();
        }
    }

    /**
     * Static bridge for StateDetailCombiner, which receives this model in getLeftEarlyText and
     * delegates to buildStateDetail.
     */
    public static String getStateDetail(PresenceRegistrationViewModel model, PresenceState state, String leftEarlyText) {
        return model.buildStateDetail(state, leftEarlyText);
    }
}
