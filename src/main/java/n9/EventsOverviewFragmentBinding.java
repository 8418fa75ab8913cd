package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/events_overview_fragment. */
public class EventsOverviewFragmentBinding extends PlainBinding {
  public EventsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
