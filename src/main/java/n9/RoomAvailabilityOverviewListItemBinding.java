package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/room_availability_overview_list_item. */
public class RoomAvailabilityOverviewListItemBinding extends PlainBinding {
  public RoomAvailabilityOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
