package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/attendance_list_item_recent_absence. */
public class AttendanceListItemRecentAbsenceBinding extends PlainBinding {
  public AttendanceListItemRecentAbsenceBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
