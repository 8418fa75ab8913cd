package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/news_overview_item. */
public class NewsOverviewItemBinding extends PlainBinding {
  public NewsOverviewItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
