package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_overview_fragment. */
public class TorvaLinOverviewFragmentBinding2 extends PlainBinding {
  public TorvaLinOverviewFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
