package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/studyprogress_detail_dropdown_dialog_list_item. */
public class StudyprogressDetailDropdownDialogListItemBinding extends PlainBinding {
  public StudyprogressDetailDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
