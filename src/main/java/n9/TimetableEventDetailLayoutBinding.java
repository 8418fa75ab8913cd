package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_event_detail_layout. */
public class TimetableEventDetailLayoutBinding extends PlainBinding {
  public TimetableEventDetailLayoutBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
