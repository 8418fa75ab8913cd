package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_enrollment_progress_card. */
public class DashboardEnrollmentProgressCardBinding extends PlainBinding {
  public DashboardEnrollmentProgressCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
