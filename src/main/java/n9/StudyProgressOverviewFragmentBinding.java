package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_overview_fragment. */
public class StudyProgressOverviewFragmentBinding extends PlainBinding {
  public StudyProgressOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
