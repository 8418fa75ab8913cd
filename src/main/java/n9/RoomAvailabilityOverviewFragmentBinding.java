package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/room_availability_overview_fragment. */
public class RoomAvailabilityOverviewFragmentBinding extends PlainBinding {
  public RoomAvailabilityOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
