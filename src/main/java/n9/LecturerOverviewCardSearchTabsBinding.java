package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/lecturer_overview_card_search_tabs. */
public class LecturerOverviewCardSearchTabsBinding extends PlainBinding {
  public LecturerOverviewCardSearchTabsBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
