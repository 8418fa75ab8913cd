package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/lecturer_overview_list_item. */
public class LecturerOverviewListItemBinding extends PlainBinding {
  public LecturerOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
