package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/login_activity. */
public class LoginActivityBinding extends PlainBinding {
  public LoginActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
