package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/lecturer_overview_list_header. */
public class LecturerOverviewListHeaderBinding extends PlainBinding {
  public LecturerOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
