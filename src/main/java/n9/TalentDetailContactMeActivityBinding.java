package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_contact_me_activity. */
public class TalentDetailContactMeActivityBinding extends PlainBinding {
  public TalentDetailContactMeActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
