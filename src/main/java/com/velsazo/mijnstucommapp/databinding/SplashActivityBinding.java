/*
 * Binding for the splash layout. It adds no views or variables to what PlainBinding provides.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/splash_activity. */
public class SplashActivityBinding extends PlainBinding {
  public SplashActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
