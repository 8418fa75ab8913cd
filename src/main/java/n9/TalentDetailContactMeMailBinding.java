package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_contact_me_mail. */
public class TalentDetailContactMeMailBinding extends PlainBinding {
  public TalentDetailContactMeMailBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
