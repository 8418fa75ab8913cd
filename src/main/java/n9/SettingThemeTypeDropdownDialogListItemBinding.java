package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/setting_theme_type_dropdown_dialog_list_item. */
public class SettingThemeTypeDropdownDialogListItemBinding extends PlainBinding {
  public SettingThemeTypeDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
