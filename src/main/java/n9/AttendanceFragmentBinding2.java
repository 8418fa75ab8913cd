package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/attendance_fragment. */
public class AttendanceFragmentBinding2 extends PlainBinding {
  public AttendanceFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
