package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_login_external. */
public class ActivityLoginExternalBinding extends PlainBinding {
  public ActivityLoginExternalBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
