package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/news_overview_fragment. */
public class NewsOverviewFragmentBinding extends PlainBinding {
  public NewsOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
