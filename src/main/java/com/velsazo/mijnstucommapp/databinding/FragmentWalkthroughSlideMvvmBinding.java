/*
 * Holds one walkthrough slide's title, description and next button, found by id in the
 * constructor. The owner calls bind with a page and the view model, which fills the texts and
 * points the button at onNextClicked.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughPage;
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughViewModel;

/** Binding of layout/fragment_walkthrough_slide_mvvm: one walkthrough page and its next button. */
public class FragmentWalkthroughSlideMvvmBinding extends PlainBinding {
  public final TextView walkthroughTitle;
  public final TextView walkthroughDescription;
  public final Button walkthroughNext;

  public FragmentWalkthroughSlideMvvmBinding(DataBindingComponent component, View root) {
    super(component, root);
    walkthroughTitle = root.findViewById(R.id.walkthroughTitle);
    walkthroughDescription = root.findViewById(R.id.walkthroughDescription);
    walkthroughNext = root.findViewById(R.id.walkthroughNext);
  }

  public void bind(WalkThroughPage page, WalkThroughViewModel viewModel) {
    walkthroughTitle.setText(page.getTitle());
    walkthroughDescription.setText(page.getDescription());
    // The last page labels the button with the start string, and every other page with the next
    // string.
    walkthroughNext.setText(page.isLast() ? R.string.walkthrough_start : R.string.walkthrough_next);
    // Set again on each bind, replacing the listener from the previous call.
    walkthroughNext.setOnClickListener(v -> viewModel.onNextClicked());
  }
}
