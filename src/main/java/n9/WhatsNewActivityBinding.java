package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/whats_new_activity. */
public class WhatsNewActivityBinding extends PlainBinding {
  public WhatsNewActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
