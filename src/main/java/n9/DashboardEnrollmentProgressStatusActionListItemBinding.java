package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_enrollment_progress_status_action_list_item. */
public class DashboardEnrollmentProgressStatusActionListItemBinding extends PlainBinding {
  public DashboardEnrollmentProgressStatusActionListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
