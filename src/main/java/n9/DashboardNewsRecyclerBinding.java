package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dashboard_news_recycler. */
public class DashboardNewsRecyclerBinding extends PlainBinding {
  public DashboardNewsRecyclerBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
