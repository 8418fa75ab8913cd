package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/talent_overview_list_item. */
public class TalentOverviewListItemBinding extends PlainBinding {
  public TalentOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
