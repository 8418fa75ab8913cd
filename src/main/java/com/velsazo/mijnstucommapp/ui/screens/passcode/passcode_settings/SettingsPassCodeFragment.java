package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.deltion.R;

import app.ui.base.BaseFragment;

import app.util.PassCodeUtils;

import passcode.PassCodeViewModel;

import databinding.SettingsPassCodeBinding;

/**
 * Passcode settings screen. The layout is bound to the Activity-scoped PassCodeViewModel, not to
 * the fragment's own view model type.
 */
public class SettingsPassCodeFragment extends BaseFragment<SettingsPassCodeBinding, SettingsPassCodeViewModel> {

    private PassCodeViewModel passCodeViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.passcode_fragment_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Share ViewModel with the Activity
            passCodeViewModel = new ViewModelProvider(getActivity()).get(PassCodeViewModel.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads whether a passcode is stored each time the screen returns. A passcode created
        // or removed on the passcode screen then shows up here.
        passCodeViewModel.updatePassCodeState(PassCodeUtils.hasPassCode());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the shared view model. onCreate only sets it when the fragment had an Activity.
        binding.setViewModel(passCodeViewModel);
    }
}
