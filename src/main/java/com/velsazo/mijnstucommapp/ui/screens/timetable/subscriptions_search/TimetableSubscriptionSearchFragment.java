/*
 * Hosts the subscription search screen. In onViewCreated it builds the type dropdown from the view
 * model's search type names, attaches a SearchResultsAdapter, keeps the adapter's headerHeight in
 * step with the list's measured height, and then subscribes to three view model streams. A
 * dropdownIndex value opens the dropdown at that index, any selectedTypeIndex value closes it, and
 * a toastMessage value shows a toast. The dropdown and adapter are created before observeViewModel
 * runs because the observers use suggestionDropdown. The static setSearchResults pushes a list
 * into whatever SearchResultsAdapter a given list view holds.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionsSearchFragmentBinding;
import dialog.DropdownDialog;
import app.util.ViewUtils;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;

import java.util.List;

/**
 * Fragment for searching and subscribing to timetables.
 */
public class TimetableSubscriptionSearchFragment extends
        BaseFragment<TimetableSubscriptionsSearchFragmentBinding, TimetableSubscriptionSearchViewModel> {

    /**
     * Created in onViewCreated, so it is null before that; showDropdown and dismissDropdown rely
     * on it.
     */
    private DropdownDialog<String> suggestionDropdown;

    /**
     * Created in setupResultsList, which must run before trackResultsHeight receives it.
     */
    private SearchResultsAdapter resultsAdapter;



    /**
     * Passes the measured height of the results list to the adapter on every layout change.
     */
    private void trackResultsHeight(SearchResultsAdapter adapter) {
        // The listener is added once per onViewCreated call and updates the adapter on every
        // layout of the list.
        binding.resultsRecyclerView.addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    updateHeaderHeight(adapter, view, left, top, right, bottom, oldLeft, oldTop, oldRight,
                            oldBottom);
                });
    }

    /**
     * Only the view's measured height is used; the bounds arguments are ignored.
     */
    private static void updateHeaderHeight(SearchResultsAdapter adapter, View view, int left, int top,
                                           int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        adapter.setHeaderHeight(view.getMeasuredHeight());
    }

    /**
     * The argument is ignored. The observer also fires on first observation, because the view
     * model sets index 0 when it is constructed.
     */
    private void dismissDropdown(Integer unusedInt) {
        suggestionDropdown.dismiss();
    }

    private void showToast(String text) {
        ViewUtils.showToast(getContext(), text);
    }

    /**
     * The observed value becomes the dropdown's selected index before it is shown.
     */
    private void showDropdown(int unusedDropdownIndex) {
        suggestionDropdown.setSelectedIndex(unusedDropdownIndex);
        suggestionDropdown.show();
    }

    /**
     * Does nothing if any input is null or no adapter is attached. Otherwise it casts the adapter
     * to SearchResultsAdapter, which fails for any other adapter type.
     */
    public static void setSearchResults(RecyclerViewWithTransparentHeader recyclerView,
                                        List<SearchResult> searchResults) {
        if ((searchResults != null) && (recyclerView != null) && (recyclerView.getAdapter() != null)) {
            ((SearchResultsAdapter) recyclerView.getAdapter()).setResults(searchResults);
        }
    }

    /**
     * Nested scrolling is turned off, so the list does not forward scroll events to a scrolling
     * parent.
     */
    private void setupResultsList() {
        resultsAdapter = new SearchResultsAdapter(viewModel, getViewLifecycleOwner());
        binding.resultsRecyclerView.setAdapter(resultsAdapter);
        binding.resultsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * All observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private void observeViewModel() {
        viewModel.dropdownIndex.observe(getViewLifecycleOwner(), unusedDropdownIndex -> showDropdown(unusedDropdownIndex));
        viewModel.selectedTypeIndex.observe(getViewLifecycleOwner(), unusedInt -> dismissDropdown(unusedInt));
        viewModel.toastMessage.observe(getViewLifecycleOwner(), text -> showToast(text));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        suggestionDropdown = new DropdownDialog<>(getContext());
        // The dropdown gets the view model along with the type names and an item layout.
        suggestionDropdown.setup(viewModel.getSearchTypeNames(),
                R.layout.timetable_subscriptions_search_dropdown_dialog_list_item, viewModel);
        setupResultsList();
        trackResultsHeight(resultsAdapter);
        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout);
        ViewUtils.setupTouchToHideKeyboard(view, getActivity());
        // Observers are registered last, after the dropdown and adapter they act on exist.
        observeViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscriptions_search_fragment;
    }
}
