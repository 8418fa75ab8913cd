/*
 * Hosts the timetable settings screen: it inflates its layout, takes its view model from the
 * activity and shows the subscriptions in a list. onViewCreated builds the list adapter. onResume
 * asks the view model to reload, and the static setSubscriptions pushes each new list into that
 * adapter.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;

import java.util.List;

import com.velsazo.mijnstucommapp.databinding.TimetableSettingsFragmentBinding2;

import app.util.ViewUtils;

import app.ui.base.BaseFragment;
import app.ui.base.BindingListAdapter;

public class TimetableSettingsFragment extends BaseFragment<TimetableSettingsFragmentBinding2, TimetableSettingsViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_settings_fragment;
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        // The provider is scoped to the activity, so fragments of the same activity that ask for
        // this view model type share one instance.
        return new ViewModelProvider(getActivity());
    }

    private void setupRecyclerView() {
        final BindingListAdapter adapter = new BindingListAdapter(R.layout.timetable_subscription_item);
        // Each item row layout receives the view model as its viewModel variable.
        adapter.setVariable(BR.viewModel, viewModel);
        binding.subscriptionsList.setAdapter(adapter);
        binding.subscriptionsList.setNestedScrollingEnabled(false);
        binding.subscriptionsList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded each time it becomes
        // visible.
        viewModel.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefreshLayout);
        // The progress bar tint comes from the view model's icon colour.
        ViewUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());
    }

    /**
     * This will set the subscription items inside the RecyclerView adapter
     *
     * @param recyclerView - recyclerview which should be updated with the new items
     * @param items        - data which should be used to update the items inside the adapter
     */
    public static void setSubscriptions(RecyclerView recyclerView, List<Subscription> items) {
        // A null list, view or adapter leaves the adapter untouched, so items arriving before
        // setupRecyclerView has run are dropped. The cast relies on the BindingListAdapter that
        // setupRecyclerView installs.
        if (items != null && recyclerView != null && recyclerView.getAdapter() != null) {
            ((BindingListAdapter) recyclerView.getAdapter()).setItems(items);
        }
    }
}
