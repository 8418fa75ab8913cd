package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_results_list_item. */
public class FragmentResultsListItemBinding extends PlainBinding {
  public FragmentResultsListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
