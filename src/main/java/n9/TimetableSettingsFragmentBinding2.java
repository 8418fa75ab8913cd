package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_settings_fragment. */
public class TimetableSettingsFragmentBinding2 extends PlainBinding {
  public TimetableSettingsFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
