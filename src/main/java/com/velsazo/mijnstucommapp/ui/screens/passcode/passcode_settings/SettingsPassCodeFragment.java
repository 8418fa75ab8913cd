package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.deltion.R;

import app.ui.base.BaseFragment;

import app.util.PassCodeUtils;

import com.velsazo.mijnstucommapp.databinding.PasscodeFragmentSettingsBinding;

/**
 * Passcode settings screen, bound to the fragment's own SettingsPassCodeViewModel.
 */
public class SettingsPassCodeFragment extends BaseFragment<PasscodeFragmentSettingsBinding, SettingsPassCodeViewModel> {

    private SettingsPassCodeViewModel passCodeViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.passcode_fragment_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The fragment's own view model, so that its navigation events reach the host
            passCodeViewModel = new ViewModelProvider(this).get(SettingsPassCodeViewModel.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads whether a passcode is stored each time the screen returns. A passcode created
        // or removed on the passcode screen then shows up here.
        passCodeViewModel.setPassCodeEnabled(PassCodeUtils.hasPassCode());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate only sets it when the fragment had an Activity.
        binding.setViewModel(passCodeViewModel);
    }
}
