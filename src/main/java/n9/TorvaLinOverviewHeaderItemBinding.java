package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_overview_header_item. */
public class TorvaLinOverviewHeaderItemBinding extends PlainBinding {
  public TorvaLinOverviewHeaderItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
