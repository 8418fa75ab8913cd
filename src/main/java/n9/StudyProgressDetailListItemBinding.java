package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_detail_list_item. */
public class StudyProgressDetailListItemBinding extends PlainBinding {
  public StudyProgressDetailListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
