package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/studyprogress_dropdown_dialog_list_item. */
public class StudyprogressDropdownDialogListItemBinding extends PlainBinding {
  public StudyprogressDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
