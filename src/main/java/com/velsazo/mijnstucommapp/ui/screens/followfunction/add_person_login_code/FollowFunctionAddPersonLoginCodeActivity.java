/*
 * Shows a device login code, passed in through the starting intent, as two rows of
 * single-character views. onCreate first hands the serialized ExternalDeviceLoginDetails from the
 * "loginCode" extra to the view model, then observes the view model's first and second code
 * LiveData and reports the screen for tracking. Each emitted code rebuilds its own LinearLayout
 * row from scratch, one inflated digit view per character.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person_login_code;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;

import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityAddPersonLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionImageViewLoginCodeBinding;

import app.ui.base.BaseNavActivity;

public class FollowFunctionAddPersonLoginCodeActivity extends
        BaseNavActivity<FollowFunctionActivityAddPersonLoginCodeBinding, FollowFunctionAddPersonLoginCodeViewModel> {

    private void readLoginCodeExtra() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, so setLoginDetails can
        // receive null; a present extra of another type fails this cast.
        ExternalDeviceLoginDetails loginDetails = (ExternalDeviceLoginDetails) intent.getSerializableExtra("loginCode");
        viewModel.setLoginDetails(loginDetails);
    }

    private void observeCodes() {
        // Observing with the activity as lifecycle owner delivers codes only while it is started
        // and drops the observers on destroy.
        viewModel.getFirstCode().observe(this, this::showFirstCodeRow);
        viewModel.getSecondCode().observe(this, this::showSecondCodeRow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readLoginCodeExtra();
        observeCodes();
        viewModel.trackScreen(getLocalClassName(), "FollowFunctionAddPersonLoginCode");
    }

    private void showFirstCodeRow(String first) {
        renderLoginCode(first, binding.firstCodeLayout);
    }

    private void showSecondCodeRow(String second) {
        renderLoginCode(second, binding.secondCodeLayout);
    }

    // Shows every character of the code in its own digit view.
    private void renderLoginCode(String code, LinearLayout group) {
        // Clearing first makes a new emission replace the row instead of appending; for example
        // "12" followed by "345" leaves three views, not five.
        group.removeAllViews();

        for (int i = 0; i < code.length(); i++) {
            // One UTF-16 character per view: "4821" yields "4", "8", "2", "1" in that order, and
            // an empty code leaves the row empty.
            String currentDigit = code.substring(i, i + 1);
            FollowFunctionImageViewLoginCodeBinding codeBinding = FollowFunctionImageViewLoginCodeBinding.inflate(getLayoutInflater(), group, true);
            codeBinding.setDigit(currentDigit);
            codeBinding.executePendingBindings();

            // The inflated view is already attached; detach it before adding it again.
            if (codeBinding.getRoot().getParent() != null) {
                ((ViewGroup) codeBinding.getRoot().getParent()).removeView(codeBinding.getRoot());
            }

            // Re-adding at the end keeps the views in the same order as the characters of the
            // code.
            group.addView(codeBinding.getRoot());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.follow_function_activity_add_person_login_code;
    }
}
