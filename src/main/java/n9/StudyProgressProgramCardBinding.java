package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_program_card. */
public class StudyProgressProgramCardBinding extends PlainBinding {
  public StudyProgressProgramCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
