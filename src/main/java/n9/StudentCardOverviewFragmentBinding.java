package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_card_overview_fragment. */
public class StudentCardOverviewFragmentBinding extends PlainBinding {
  public StudentCardOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
