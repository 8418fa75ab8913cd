package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_passcode. */
public class ActivityPasscodeBinding extends PlainBinding {
  public ActivityPasscodeBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
