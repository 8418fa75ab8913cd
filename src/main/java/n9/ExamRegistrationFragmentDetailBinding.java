package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/exam_registration_fragment_detail. */
public class ExamRegistrationFragmentDetailBinding extends PlainBinding {
  public ExamRegistrationFragmentDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
