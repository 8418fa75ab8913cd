package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_overview_ask_questions_card. */
public class TorvaLinOverviewAskQuestionsCardBinding extends PlainBinding {
  public TorvaLinOverviewAskQuestionsCardBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
