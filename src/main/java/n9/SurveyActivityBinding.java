package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/survey_activity. */
public class SurveyActivityBinding extends PlainBinding {
  public SurveyActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
