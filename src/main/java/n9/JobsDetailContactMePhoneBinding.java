package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_contact_me_phone. */
public class JobsDetailContactMePhoneBinding extends PlainBinding {
  public JobsDetailContactMePhoneBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
