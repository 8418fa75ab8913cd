/*
 * Binds one row of the settings list, which is either a section header with its nested list or a
 * single setting. The adapter passes the settings view model and a ConfigModule through
 * setVariable, and each setter invalidates all bindings. bind() decides the shape from whether the
 * module has sub-modules, then fills title, icon, theme text and switch from the view model's
 * lookups. Row and switch clicks go back to the view model, and the theme-type text is observed in
 * slot 0.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;

/**
 * Binding of layout/settings_section_row. A module with sub-modules is a section: its title, and
 * its rows in sectionItemsList. A module without is one row: icon, title, the theme's name for the
 * dark-mode choice or a switch for limiting image downloads; a click goes to the view model.
 */
public class SettingsSectionRowBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.sectionTitle, 1);
    VIEWS_WITH_IDS.put(R.id.itemRow, 2);
    VIEWS_WITH_IDS.put(R.id.itemIcon, 3);
    VIEWS_WITH_IDS.put(R.id.itemTitle, 4);
    VIEWS_WITH_IDS.put(R.id.itemValue, 5);
    VIEWS_WITH_IDS.put(R.id.itemSwitch, 6);
    VIEWS_WITH_IDS.put(R.id.sectionItemsList, 7);
  }

  public final TextView sectionTitle;
  public final LinearLayout itemRow;
  public final ImageView itemIcon;
  public final TextView itemTitle;
  public final TextView itemValue;
  public final SwitchCompat itemSwitch;
  public final RecyclerView sectionItemsList;
  private SettingsViewModel viewModel;
  private ConfigModule module;

  public SettingsSectionRowBinding(DataBindingComponent component, View root) {
    // Eight mapped slots cover the seven ids registered above at indexes 1 to 7.
    this(component, root, mapBindings(component, root, 8, null, VIEWS_WITH_IDS));
  }

  private SettingsSectionRowBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 1);
    sectionTitle = (TextView) views[1];
    itemRow = (LinearLayout) views[2];
    itemIcon = (ImageView) views[3];
    itemTitle = (TextView) views[4];
    itemValue = (TextView) views[5];
    itemSwitch = (SwitchCompat) views[6];
    sectionItemsList = (RecyclerView) views[7];
    itemRow.setOnClickListener(v -> onRowClicked());
    // A SwitchCompat has already flipped its checked state when its click listener runs, so
    // isChecked() here is the new value.
    itemSwitch.setOnClickListener(v -> viewModel.setNewsImageDownloadEnabled(itemSwitch.isChecked()));
    // Rows inside a section get no lifecycle owner from their list: take the screen's once shown,
    // so that the theme's name follows the choice.
    root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
        // The owner is set only once. An owner given earlier, for example by the list adapter, is
        // kept, and an attach before the view tree has an owner changes nothing.
        if (getLifecycleOwner() == null && ViewTreeLifecycleOwner.get(view) != null) {
          setLifecycleOwner(ViewTreeLifecycleOwner.get(view));
        }
      }

      @Override
      public void onViewDetachedFromWindow(View view) {}
    });
    setRootTag(root);
  }

  private void onRowClicked() {
    if (viewModel == null || module == null) return;
    // For the image-download row the whole row acts as the switch. Toggling first and then reading
    // isChecked() sends the same new state that a direct tap on the switch would.
    if (viewModel.isLimitImageDownloadsItem(module)) {
      itemSwitch.toggle();
      viewModel.setNewsImageDownloadEnabled(itemSwitch.isChecked());
    } else {
      // Every other leaf row, the dark-mode choice included, is handled by onSettingsItemClick.
      viewModel.onSettingsItemClick(module);
    }
  }

  public void setViewModel(SettingsViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public void setModule(ConfigModule module) {
    this.module = module;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) {
      setViewModel((SettingsViewModel) variable);
    } else if (variableId == 24) {
      setModule((ConfigModule) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected void bind() {
    // Registration runs before the null checks so that slot 0 always follows the current view
    // model's theme text. With no model, the earlier registration is replaced by null.
    LiveData<String> themeText = viewModel == null ? null : viewModel.themeTypeText;
    updateLiveDataRegistration(0, themeText);
    if (viewModel == null || module == null) return;
    // A module with at least one sub-module is a section. For example, a module with three
    // sub-modules shows the section title and nested list, hides the single-row views, and then
    // the method returns.
    boolean section = !module.modules().isEmpty();
    int textResId = viewModel.getModuleStringResId(module);
    // A resource id of 0 means no text: the title is blanked and, for a section, hidden.
    String text = textResId == 0 ? "" : getRoot().getContext().getString(textResId);
    sectionTitle.setText(text);
    sectionTitle.setVisibility(section && textResId != 0 ? View.VISIBLE : View.GONE);
    itemRow.setVisibility(section ? View.GONE : View.VISIBLE);
    sectionItemsList.setVisibility(section ? View.VISIBLE : View.GONE);
    if (section) return;
    itemTitle.setText(text);
    int iconResId = viewModel.getModuleIconResId(module);
    // An icon id of 0 hides the icon; any other id is loaded into it.
    itemIcon.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
    if (iconResId != 0) itemIcon.setImageResource(iconResId);
    boolean darkMode = viewModel.isDarkModeToggleItem(module);
    itemValue.setVisibility(darkMode ? View.VISIBLE : View.GONE);
    // Only the dark-mode row shows a value, read from the theme text's current value. Because slot
    // 0 is observed, a new theme choice rebinds the row and updates it.
    itemValue.setText(darkMode && themeText != null ? themeText.getValue() : null);
    boolean limitImages = viewModel.isLimitImageDownloadsItem(module);
    itemSwitch.setVisibility(limitImages ? View.VISIBLE : View.GONE);
    // The checked state is set even while the switch is hidden, from the view model's answer for
    // this module.
    itemSwitch.setChecked(viewModel.isImageDownloadLimitEnabled(module));
  }
}
