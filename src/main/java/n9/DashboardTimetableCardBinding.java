package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_timetable_card. */
public class DashboardTimetableCardBinding extends PlainBinding {
  public DashboardTimetableCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
