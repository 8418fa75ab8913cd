package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/events_overview_item. */
public class EventsOverviewItemBinding extends PlainBinding {
  public EventsOverviewItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
