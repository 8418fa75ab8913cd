package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_detail_contact_me_whatsapp. */
public class TalentDetailContactMeWhatsappBinding extends PlainBinding {
  public TalentDetailContactMeWhatsappBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
