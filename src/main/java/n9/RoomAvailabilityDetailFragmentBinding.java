package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/room_availability_detail_fragment. */
public class RoomAvailabilityDetailFragmentBinding extends PlainBinding {
  public RoomAvailabilityDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
