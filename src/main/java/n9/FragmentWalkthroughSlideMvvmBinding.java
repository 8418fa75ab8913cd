package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_walkthrough_slide_mvvm. */
public class FragmentWalkthroughSlideMvvmBinding extends PlainBinding {
  public FragmentWalkthroughSlideMvvmBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
