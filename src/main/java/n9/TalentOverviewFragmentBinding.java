package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_overview_fragment. */
public class TalentOverviewFragmentBinding extends PlainBinding {
  public TalentOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
