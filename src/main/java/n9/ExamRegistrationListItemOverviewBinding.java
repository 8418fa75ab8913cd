package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/exam_registration_list_item_overview. */
public class ExamRegistrationListItemOverviewBinding extends PlainBinding {
  public ExamRegistrationListItemOverviewBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
