package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/beta_tester_activity. */
public class BetaTesterActivityBinding extends PlainBinding {
  public BetaTesterActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
