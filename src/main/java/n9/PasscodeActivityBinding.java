package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/passcode_activity. */
public class PasscodeActivityBinding extends PlainBinding {
  public PasscodeActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
