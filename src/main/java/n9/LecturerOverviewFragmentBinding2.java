package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/lecturer_overview_fragment. */
public class LecturerOverviewFragmentBinding2 extends PlainBinding {
  public LecturerOverviewFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
