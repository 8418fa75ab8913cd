package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/settings_section_row. */
public class SettingsSectionRowBinding extends PlainBinding {
  public SettingsSectionRowBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
