package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_detail_fragment. */
public class StudyProgressDetailFragmentBinding extends PlainBinding {
  public StudyProgressDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
