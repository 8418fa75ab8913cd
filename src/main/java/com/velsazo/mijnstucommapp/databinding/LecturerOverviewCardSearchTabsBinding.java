/*
 * Connects the staff search field and the tab row to the lecturer overview view model, passing on
 * each text change and tab choice as it happens. setViewModel rebuilds the tabs from the model's
 * active tab titles and selects the stored tab. bind then sets the title and hides the tab row
 * when the model turns tabs off.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewViewModel;

/** Binding of layout/lecturer_overview_card_search_tabs: the staff search field and the present/absent tabs. */
public class LecturerOverviewCardSearchTabsBinding extends ObservingBinding {
  public final TextView tvStaffTitle;
  public final EditText etStaffSearch;
  public final TabLayout tlStaffTabs;
  private LecturerOverviewViewModel viewModel;

  public LecturerOverviewCardSearchTabsBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvStaffTitle = root.findViewById(R.id.tvStaffTitle);
    etStaffSearch = root.findViewById(R.id.etStaffSearch);
    tlStaffTabs = root.findViewById(R.id.tlStaffTabs);
    etStaffSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is called on every keystroke with the whole current text, not just the changed
        // part.
        if (viewModel != null) viewModel.onSearchChanged(s);
      }

      @Override public void afterTextChanged(Editable s) {}
    });
    tlStaffTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (viewModel != null) viewModel.onTabSelected(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {}

      @Override public void onTabReselected(TabLayout.Tab tab) {}
    });
    invalidateAll();
  }

  public void setViewModel(LecturerOverviewViewModel viewModel) {
    // The field is cleared first, so removing and re-adding the tabs below cannot reach the old
    // view model through the tab listener.
    this.viewModel = null;
    tlStaffTabs.removeAllTabs();
    if (viewModel != null) {
      Integer selected = viewModel.selectedTab.getValue();
      for (int titleRes : viewModel.getActiveTabIds()) {
        // Tabs are added unselected, so the only selection made here is the stored position chosen
        // afterwards.
        tlStaffTabs.addTab(tlStaffTabs.newTab().setText(titleRes), false);
      }
      // A missing stored value falls back to the first tab. A position past the last tab gives
      // null, and the select call is then skipped.
      TabLayout.Tab tab = tlStaffTabs.getTabAt(selected == null ? 0 : selected);
      if (tab != null) tab.select();
    }
    // set after the tabs are built, so building them does not count as the user choosing a tab
    this.viewModel = viewModel;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((LecturerOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    tvStaffTitle.setText(viewModel.getLecturerTitle());
    tlStaffTabs.setVisibility(visibleIf(viewModel.areTabsEnabled()));
  }
}
