package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/sso_activity. */
public class SsoActivityBinding extends PlainBinding {
  public SsoActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
