package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/room_availability_search_card. */
public class RoomAvailabilitySearchCardBinding extends PlainBinding {
  public RoomAvailabilitySearchCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
