/*
 * Exposes the main screen's bottom navigation view, found by mapping the layout's views into a
 * two-slot array in which the navigation takes slot 1.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;

/** Binding of layout/main_activity: the bottom navigation (the nav host is the fragment's view). */
public class MainActivityBinding extends PlainBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.bottom_navigation, 1);
  }

  public final BottomNavigationView bottomNavigation;

  public MainActivityBinding(DataBindingComponent component, View root) {
    // Mapping inside the this(...) call lets the private constructor assign the final field from
    // the resulting array.
    this(component, root, mapBindings(component, root, 2, null, VIEWS));
  }

  private MainActivityBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root);
    bottomNavigation = (BottomNavigationView) views[1];
  }
}
