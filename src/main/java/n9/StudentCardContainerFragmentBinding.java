package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_card_container_fragment. */
public class StudentCardContainerFragmentBinding extends PlainBinding {
  public StudentCardContainerFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
