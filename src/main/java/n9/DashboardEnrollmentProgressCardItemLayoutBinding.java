package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_enrollment_progress_card_item_layout. */
public class DashboardEnrollmentProgressCardItemLayoutBinding extends PlainBinding {
  public DashboardEnrollmentProgressCardItemLayoutBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
