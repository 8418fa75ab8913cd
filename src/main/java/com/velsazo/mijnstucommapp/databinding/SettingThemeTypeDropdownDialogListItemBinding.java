/*
 * Binds one entry of the theme-mode dropdown. The dialog's adapter passes the settings view model
 * and a ThemeMode through setVariable, and bind() shows the mode's title string. A click anywhere
 * on the row hands that mode to setThemeType.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.util.DarkModeManager;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;

/** Binding of layout/setting_theme_type_dropdown_dialog_list_item: one theme mode; a click picks it. */
public class SettingThemeTypeDropdownDialogListItemBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The title view is registered at slot 1 of the two-entry array that mapBindings returns.
    VIEWS_WITH_IDS.put(R.id.themeTitle, 1);
  }

  public final TextView themeTitle;
  private SettingsViewModel viewModel;
  private DarkModeManager.ThemeMode item;

  public SettingThemeTypeDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 2, null, VIEWS_WITH_IDS));
  }

  private SettingThemeTypeDropdownDialogListItemBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 0);
    themeTitle = (TextView) views[1];
    // The click reads viewModel and item when it happens, so a rebound row picks its current mode;
    // a row missing either does nothing.
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.setThemeType(item);
    });
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 62 and 24 carry the view model and the item. Either change invalidates everything so
    // bind() reruns, while any other id is refused.
    if (variableId == 62) {
      viewModel = (SettingsViewModel) variable;
    } else if (variableId == 24) {
      item = (DarkModeManager.ThemeMode) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    // A null item clears the title; otherwise the ThemeMode's resource id is resolved against the
    // root's context.
    themeTitle.setText(item == null ? null : getRoot().getContext().getString(item.getTitleResId()));
  }
}
