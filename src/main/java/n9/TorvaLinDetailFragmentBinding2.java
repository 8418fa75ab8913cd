package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_detail_fragment. */
public class TorvaLinDetailFragmentBinding2 extends PlainBinding {
  public TorvaLinDetailFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root);
  }
}
