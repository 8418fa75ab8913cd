package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/fullscreen_overlay_fragment: the container that receives the overlay's layout. */
public class FullscreenOverlayFragmentBinding extends PlainBinding {
  public final FrameLayout container;

  public FullscreenOverlayFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
    container = (FrameLayout) root;
  }
}
