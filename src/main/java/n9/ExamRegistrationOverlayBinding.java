package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/exam_registration_overlay. */
public class ExamRegistrationOverlayBinding extends PlainBinding {
  public ExamRegistrationOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
