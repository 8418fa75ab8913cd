/*
 * Shows the settings screen as a list of configuration modules inside a scroll view, with a theme
 * dropdown dialog. onViewCreated builds the dialog, then the list adapter, then subscribes to the
 * view model. The view model supplies the module list, asks for the dialog with the current theme,
 * and signals a refresh once a new theme is stored.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;

import com.velsazo.deltion.R;

import com.velsazo.mijnstucommapp.databinding.SettingsFragmentBinding;

import dialog.DropdownDialog;

import app.util.DarkModeManager;

public class SettingsFragment extends BaseFragment<SettingsFragmentBinding, SettingsViewModel> {

    private SettingsAdapter adapter;
    private DropdownDialog<DarkModeManager.ThemeMode> themeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    public void scrollToTop() {
        ((SettingsFragmentBinding) binding).scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        themeDialog = new DropdownDialog<>(getContext());
        themeDialog.setup(viewModel.getThemeTypes(), R.layout.setting_theme_type_dropdown_dialog_list_item, viewModel);

        setupAdapter();
        observeViewModel();
    }

    /**
     * The adapter must exist before observeViewModel runs, because adapter::setItems captures the
     * adapter reference at the moment it is evaluated.
     */
    private void setupAdapter() {
        adapter = new SettingsAdapter(viewModel, getViewLifecycleOwner());
        ((SettingsFragmentBinding) binding).settingsList.setAdapter(adapter);
        ((SettingsFragmentBinding) binding).settingsList.setNestedScrollingEnabled(false);
    }

    private void observeViewModel() {
        viewModel.settingsModules.observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.showThemeDialogEvent.observe(getViewLifecycleOwner(), this::showThemeDialog);
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    private void showThemeDialog(DarkModeManager.ThemeMode currentTheme) {
        // The selected index is taken from getThemeValue, so each theme's value has to match its
        // position in getThemeTypes' list: light, dark, battery, then follow system.
        themeDialog.setSelectedIndex(currentTheme.getThemeValue());
        themeDialog.show();
    }

    /**
     * The event fires after setThemeType has stored and applied the theme. The payload is ignored;
     * every row is redrawn so its labels match the new theme.
     */
    private void onRefreshRequested(Object data) {
        dismissDialogAndRefresh();
    }

    private void dismissDialogAndRefresh() {
        themeDialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
