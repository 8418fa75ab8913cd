package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/survey_overview_fragment. */
public class SurveyOverviewFragmentBinding extends PlainBinding {
  public SurveyOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
