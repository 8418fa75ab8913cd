package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_overview_fragment. */
public class TimetableOverviewFragmentBinding extends PlainBinding {
  public TimetableOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
