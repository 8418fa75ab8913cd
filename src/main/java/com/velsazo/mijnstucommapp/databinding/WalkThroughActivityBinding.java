/*
 * Holds the walkthrough's view pager and page indicator, found by id on the root view. It declares
 * no variables or binding logic of its own.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.velsazo.deltion.R;
import widget.PageIndicatorView;

/** Binding of layout/walk_through_activity. */
public class WalkThroughActivityBinding extends PlainBinding {
  public final ViewPager viewPager;
  public final PageIndicatorView pageIndicator;

  public WalkThroughActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    viewPager = root.findViewById(R.id.viewPager);
    pageIndicator = root.findViewById(R.id.pageIndicator);
  }
}
