package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/main_activity. */
public class MainActivityBinding extends PlainBinding {
  public MainActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
