package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/events_detail_fragment. */
public class EventsDetailFragmentBinding extends PlainBinding {
  public EventsDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
