package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/timetable_card_event_item_layout. */
public class TimetableCardEventItemLayoutBinding extends PlainBinding {
  public TimetableCardEventItemLayoutBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
