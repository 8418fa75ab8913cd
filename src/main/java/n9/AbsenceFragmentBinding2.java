package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/absence_fragment. */
public class AbsenceFragmentBinding2 extends PlainBinding {
  public AbsenceFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
