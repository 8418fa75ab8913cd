package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/news_detail_fragment. */
public class NewsDetailFragmentBinding extends PlainBinding {
  public NewsDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
