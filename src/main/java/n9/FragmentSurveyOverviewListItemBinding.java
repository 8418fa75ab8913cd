package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_survey_overview_list_item. */
public class FragmentSurveyOverviewListItemBinding extends PlainBinding {
  public FragmentSurveyOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
