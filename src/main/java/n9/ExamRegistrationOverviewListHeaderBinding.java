package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/exam_registration_overview_list_header. */
public class ExamRegistrationOverviewListHeaderBinding extends PlainBinding {
  public ExamRegistrationOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
