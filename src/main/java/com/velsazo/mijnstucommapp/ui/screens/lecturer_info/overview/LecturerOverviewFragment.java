/*
 * Sets up the staff member list of the lecturer overview screen and feeds it grouped data.
 * onViewCreated installs a StaffMemberAdapter built from the view model and the view lifecycle
 * owner, colours the refresh layout and progress bar, and makes touches on the refresh layout hide
 * the keyboard. A layout-change listener passes the list's measured height to the adapter as its
 * header height on every layout pass. The static submitStaffMembers hands a letter-grouped map to
 * the adapter of a given RecyclerViewWithTransparentHeader.
 */
package com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview;

import android.os.Bundle;
import android.view.View;

import stafflist.StaffMemberAdapter;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;

import java.util.List;
import java.util.Map;

import com.velsazo.mijnstucommapp.databinding.LecturerOverviewFragmentBinding2;

import app.util.ViewUtils;

import app.ui.base.BaseFragment;

public class LecturerOverviewFragment extends BaseFragment<LecturerOverviewFragmentBinding2, LecturerOverviewViewModel> {
    private void observeLayoutChanges(final StaffMemberAdapter adapter) {
        binding.staffMemberList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                reportHeaderHeight(adapter, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        );
    }

    private static void reportHeaderHeight(StaffMemberAdapter adapter, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the view's measured height is used; the old and new bounds passed by the listener
        // are not read.
        adapter.setHeaderHeight(v.getMeasuredHeight());
    }

    private void setupList() {
        // The view lifecycle owner, not the fragment, is passed so the adapter is tied to this
        // view's lifetime.
        final StaffMemberAdapter adapter = new StaffMemberAdapter(viewModel, getViewLifecycleOwner());

        binding.staffMemberList.setAdapter(adapter);
        binding.staffMemberList.setNestedScrollingEnabled(false);

        // Registered after setAdapter so the header height always reaches the adapter that is
        // showing.
        observeLayoutChanges(adapter);
    }

    @Override
    public void scrollToTop() {
        binding.staffMemberList.scrollToPosition(0);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList();
        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout);
        ViewUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());
        ViewUtils.setupTouchToHideKeyboard(binding.refreshLayout, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lecturer_overview_fragment;
    }

    public static void submitStaffMembers(RecyclerViewWithTransparentHeader recyclerView, Map<Character, List<StaffMember>> staffMembers) {
        // A null map, list or adapter makes this a no-op; a non-null adapter must be a
        // StaffMemberAdapter or the cast fails.
        if (staffMembers != null && recyclerView != null && recyclerView.getAdapter() != null) {
            ((StaffMemberAdapter) recyclerView.getAdapter()).submitMembers(staffMembers);
        }
    }
}
