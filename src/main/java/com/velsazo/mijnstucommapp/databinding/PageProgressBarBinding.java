/*
 * Binds the page progress bar layout, adding nothing to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/page_progress_bar. */
public class PageProgressBarBinding extends PlainBinding {
  public PageProgressBarBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
