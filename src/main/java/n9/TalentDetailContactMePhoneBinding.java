package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_contact_me_phone. */
public class TalentDetailContactMePhoneBinding extends PlainBinding {
  public TalentDetailContactMePhoneBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
