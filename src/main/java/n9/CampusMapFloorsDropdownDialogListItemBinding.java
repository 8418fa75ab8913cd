package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/campus_map_floors_dropdown_dialog_list_item. */
public class CampusMapFloorsDropdownDialogListItemBinding extends PlainBinding {
  public CampusMapFloorsDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
