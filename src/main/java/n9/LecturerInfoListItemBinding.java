package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/lecturer_info_list_item. */
public class LecturerInfoListItemBinding extends PlainBinding {
  public LecturerInfoListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
