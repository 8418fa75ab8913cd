package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_location_radius_circle. */
public class TalentLocationRadiusCircleBinding extends PlainBinding {
  public TalentLocationRadiusCircleBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
