package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/settings_fragment. */
public class SettingsFragmentBinding extends PlainBinding {
  public SettingsFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
