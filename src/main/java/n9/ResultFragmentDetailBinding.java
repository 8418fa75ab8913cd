package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/result_fragment_detail. */
public class ResultFragmentDetailBinding extends PlainBinding {
  public ResultFragmentDetailBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
