/*
 * Hosts the presence registration screen. Bluetooth on/off and location provider broadcasts are
 * passed to the view model as refresh requests, the view model is subscribed to the manager only
 * while the fragment is resumed, and the location permission dialog runs when the view model asks
 * for it. The receiver lives from onCreate to onDestroy, while manager listening runs from
 * onResume to onPause, so broadcasts that arrive while paused still call refreshPresence.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsazo.deltion.R;

import app.ui.base.BaseFragment;

import app.util.ViewUtils;

import com.velsazo.mijnstucommapp.databinding.PresenceRegistrationFragmentBinding;

public class PresenceRegistrationFragment extends BaseFragment<PresenceRegistrationFragmentBinding, PresenceRegistrationViewModel> {

    /**
     * One receiver serves both filters; it ignores the intent and asks for a full recompute of the
     * presence state.
     */
    private final BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.refreshPresence();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.presence_registration_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout);

        observeState();
    }

    /**
     * The event carries no data; only its arrival matters.
     */
    private void onPermissionRequestEvent(Object event) {
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        // This request code must match the case handled in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
    }

    private void observeState() {
        // Observing with the view lifecycle owner stops delivery when the view is destroyed while
        // the fragment itself lives on.
        viewModel.messageResId.observe(getViewLifecycleOwner(), this::showMessage);
        viewModel.permissionRequestEvent.observe(getViewLifecycleOwner(), this::onPermissionRequestEvent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // Register listener for Bluetooth state changes
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(stateChangeReceiver, filter);


            // Register listener for Location state changes
            IntentFilter filter2 = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            getActivity().registerReceiver(stateChangeReceiver, filter2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // One unregister call removes both registrations, because both filters were registered
            // for the same receiver instance.
            getActivity().unregisterReceiver(stateChangeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener keeps state updates from reaching a paused screen; onResume adds
        // it again.
        viewModel.stopPresenceListening();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Only the first entry is checked; an empty result, as when the dialog is
                // cancelled, takes the denied path.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onLocationPermissionGranted();
                } else {
                    viewModel.onLocationDenied();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startPresenceListening();
    }
}
