package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_overview_question_item. */
public class TorvaLinOverviewQuestionItemBinding extends PlainBinding {
  public TorvaLinOverviewQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
