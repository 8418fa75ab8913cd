package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/presence_registration_fragment. */
public class PresenceRegistrationFragmentBinding extends PlainBinding {
  public PresenceRegistrationFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
