/*
 * Turns ResultsOverviewViewModel's tab names into TabLayout tabs and sends every change to the
 * search field's text to searchResults. setViewModel rebuilds the tabs from scratch and restores
 * the selected index. Only after that does it attach a fresh TabSelectionListener, so the
 * selection made while rebuilding is not reported back to the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import app.ui.base.TabSelectionListener;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import java.util.List;

/** Binding of layout/results_card_search_tabs: the search field and one tab per configured result type. */
public class ResultsCardSearchTabsBinding extends PlainBinding {
  public final EditText etResultsSearch;
  public final TabLayout tlResults;
  private ResultsOverviewViewModel viewModel;

  public ResultsCardSearchTabsBinding(DataBindingComponent component, View root) {
    super(component, root);
    etResultsSearch = root.findViewById(R.id.etResultsSearch);
    tlResults = root.findViewById(R.id.tlResults);
    etResultsSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every typed or deleted character; changes before a view model is set are
        // ignored.
        if (viewModel != null) viewModel.searchResults(s);
      }

      @Override public void afterTextChanged(Editable s) {}
    });
  }

  public static ResultsCardSearchTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.results_card_search_tabs, parent, attach);
  }

  public void setViewModel(ResultsOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    // Clearing listeners first stops an earlier TabSelectionListener from reacting as the tabs are
    // removed and re-added.
    tlResults.clearOnTabSelectedListeners();
    tlResults.removeAllTabs();
    // Requires a non-null view model, since its getters are called directly.
    List<String> names = viewModel.getTabNames();
    // Tabs are added unselected so that the selection is made once, below.
    if (names != null) for (String name : names) tlResults.addTab(tlResults.newTab().setText(name), false);
    // Showing one tab or none hides the strip, while two names or more show it.
    tlResults.setVisibility(names == null || names.size() < 2 ? View.GONE : View.VISIBLE);
    Integer selected = viewModel.getSelectedTabIndex().getValue();
    // A null index falls back to the first tab. An index outside the tabs makes getTabAt return
    // null, and then nothing is selected.
    TabLayout.Tab tab = tlResults.getTabAt(selected == null ? 0 : selected);
    if (tab != null) tab.select();
    tlResults.addOnTabSelectedListener(new TabSelectionListener(viewModel));
  }
}
