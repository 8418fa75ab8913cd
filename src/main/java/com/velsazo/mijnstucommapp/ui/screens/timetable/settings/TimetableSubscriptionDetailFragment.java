package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;

import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionDetailFragmentBinding;

import app.ui.base.BaseFragment;
import app.ui.base.BindingListAdapter;

/**
 * A subscription's timetable options, each with its switch, and the way to remove the
 * subscription. Shares the settings screen's view model, which holds the selected subscription.
 */
public class TimetableSubscriptionDetailFragment extends BaseFragment<TimetableSubscriptionDetailFragmentBinding, TimetableSettingsViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscription_detail_fragment;
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindingListAdapter adapter = new BindingListAdapter(R.layout.timetable_subscription_detail_item);
        adapter.setVariable(BR.viewModel, viewModel);
        binding.optionsList.setAdapter(adapter);
        binding.optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.invalidateAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Back on the list, the settings screen loads the subscriptions again, not this one's options.
        viewModel.clearSelection();
    }
}
