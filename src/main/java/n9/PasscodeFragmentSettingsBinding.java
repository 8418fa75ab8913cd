package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/passcode_fragment_settings. */
public class PasscodeFragmentSettingsBinding extends PlainBinding {
  public PasscodeFragmentSettingsBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
