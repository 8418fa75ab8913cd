package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/more_menu_fragment. */
public class MoreMenuFragmentBinding extends PlainBinding {
  public MoreMenuFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
