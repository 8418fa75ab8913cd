package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_fragment. */
public class TalentDetailFragmentBinding extends PlainBinding {
  public TalentDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
