package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_contact_me_mail. */
public class JobsDetailContactMeMailBinding extends PlainBinding {
  public JobsDetailContactMeMailBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
