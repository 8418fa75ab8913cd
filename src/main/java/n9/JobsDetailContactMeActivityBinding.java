package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/jobs_detail_contact_me_activity. */
public class JobsDetailContactMeActivityBinding extends PlainBinding {
  public JobsDetailContactMeActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
