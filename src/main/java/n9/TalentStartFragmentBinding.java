package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_start_fragment. */
public class TalentStartFragmentBinding extends PlainBinding {
  public TalentStartFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
