package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/exam_registration_fragment. */
public class ExamRegistrationFragmentBinding extends PlainBinding {
  public ExamRegistrationFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
