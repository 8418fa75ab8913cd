package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_news_recycler_card_item. */
public class DashboardNewsRecyclerCardItemBinding extends PlainBinding {
  public DashboardNewsRecyclerCardItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
